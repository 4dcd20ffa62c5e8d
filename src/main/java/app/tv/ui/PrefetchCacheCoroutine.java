/*
 * A two-argument suspend lambda whose body calls s0.C_2.a once on the captured target; it holds no
 * other state and its body has no suspending call.
 */
package app.tv.ui;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PrefetchCacheCoroutine extends SuspendLambda implements Function2 {
    public final s0.C_2 target;

    public PrefetchCacheCoroutine(s0.C_2 target, Continuation continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance with the same target for each start, ignoring the scope
        // argument.
        return new PrefetchCacheCoroutine(this.target, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away and returns Unit whatever invokeSuspend returns.
        PrefetchCacheCoroutine coroutine = (PrefetchCacheCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before the call on target
        // runs.
        ResultKt.throwOnFailure(obj);
        s0.C_2.a(this.target);
        return Unit.INSTANCE;
    }
}
