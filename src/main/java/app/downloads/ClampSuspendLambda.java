/*
 * Coroutine body that copies count minus one into indexState once and then sets count to -1.
 * invoke builds a new instance through create, bound to the given continuation, and runs
 * invokeSuspend with Unit. The body never suspends, so invoke returns Unit directly. count and
 * indexState are holders passed in by the builder, so their writes are seen wherever those same
 * holders are read.
 */
package app.downloads;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

import continuations.SuspendLambda;

import functions.BinaryFunction;

import runtime.MutableStateHolder;

import kotlinx.coroutines.CoroutineScope;

import app.util2.InternalUtils;

import v4.Unit;

public final class ClampSuspendLambda extends SuspendLambda implements BinaryFunction {
    public final int limit;
    public final MutableStateHolder count;
    public final MutableStateHolder indexState;

    public ClampSuspendLambda(int i, MutableStateHolder mutableStateHolder, MutableStateHolder mutableStateHolder2, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.limit = i;
        this.count = mutableStateHolder;
        this.indexState = mutableStateHolder2;
    }

    @Override // continuations.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the three captured values into a fresh instance, so each launch runs its own
        // state machine with the new continuation.
        return new ClampSuspendLambda(this.limit, this.count, this.indexState, continuation);
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((ClampSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs before any holder is read, so if it throws, neither count nor indexState changes.
        InternalUtils.throwIfFailed(obj);
        MutableStateHolder mutableStateHolder = this.count;
        // Runs only for 0 < count < limit; for example, limit 5 and count 3 set the index to 2.
        if (((Number) mutableStateHolder.getValue()).intValue() > 0 && this.limit > ((Number) mutableStateHolder.getValue()).intValue()) {
            this.indexState.setValue(new Integer(((Number) mutableStateHolder.getValue()).intValue() - 1));
            // Setting -1 fails the count > 0 test, so a rerun leaves indexState alone until count
            // is set again.
            mutableStateHolder.setValue(-1);
        }
        return Unit.INSTANCE;
    }
}
