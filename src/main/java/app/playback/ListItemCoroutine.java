/*
 * Coroutine body that takes the element at a fixed index of a captured list and passes it to
 * Callback.clear once, without suspending.
 */
package app.playback;

import C4.Continuation;
import D4.CoroutineSingletons;
import E4.SuspendLambda;
import Q4.BinaryFunction;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import s0.Callback;

import v4.Unit;

import app.util2.InternalUtils;

public final class ListItemCoroutine extends SuspendLambda implements BinaryFunction {
    public final List item;
    /**
     * Index into item. It is read only when the body runs, so the list must hold a Callback at
     * this position by then.
     */
    public final int editScreen;

    public ListItemCoroutine(List id, int post, Continuation view) {
        super(2, view);
        this.item = id;
        this.editScreen = post;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListItemCoroutine(this.item, this.editScreen, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((ListItemCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed(object);
        // With editScreen 2, the third element is cleared. An index outside the list makes
        // List.get throw, and an element that is not a Callback fails the cast.
        Callback.clear((Callback)this.item.get(this.editScreen));
        return Unit.INSTANCE;
    }
}
