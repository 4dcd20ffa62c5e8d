/*
 * Coroutine body that calls Callback.clear once on the captured callback, without suspending, and
 * then completes with Unit.
 */
package app.playback;

import C4.Continuation;
import D4.CoroutineSingletons;
import E4.SuspendLambda;
import Q4.BinaryFunction;

import kotlinx.coroutines.CoroutineScope;

import s0.Callback;

import v4.Unit;

import app.util2.InternalUtils;

public final class ClearCoroutine extends SuspendLambda implements BinaryFunction {
    public final Callback token;

    public ClearCoroutine(Callback destroy, Continuation data) {
        super(2, data);
        this.token = destroy;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets a fresh instance holding the same callback, so repeated runs clear
        // that same callback again.
        return new ClearCoroutine(this.token, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((ClearCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume result passes through throwIfFailed before the clear.
        InternalUtils.throwIfFailed(object);
        Callback.clear(this.token);
        return Unit.INSTANCE;
    }
}
