/*
 * Acts as a suspend lambda over a CoroutineScope. It checks whether the int in $index points into
 * the videos list of the VideoListUiState held in $state. If it does, it writes that index minus
 * one into $lastAction and resets $index to -1. It never suspends: invoke builds a fresh copy
 * through create and runs its body once, synchronously.
 */
package app.compose.state;

import continuations.Continuation;

import functions.Lambda2;

import intrinsics.CoroutineSingletons;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import runtime.MutableStateHolder;

import suspending.SuspendLambda;

import app.util2.InternalUtils;

import v4.Unit;

public final class DecrementIndexCoroutine extends SuspendLambda implements Lambda2 {
    public final MutableStateHolder $index;
    public final MutableStateHolder $state;
    public final MutableStateHolder $lastAction;

    public DecrementIndexCoroutine(MutableStateHolder index, MutableStateHolder state,
                            MutableStateHolder lastAction,
                            Continuation create) {
        // The arity passed to the superclass is 2, matching the scope-plus-continuation shape of
        // invoke.
        super(2, create);
        this.$index = index;
        this.$state = state;
        this.$lastAction = lastAction;
    }

    @Override
    public final Continuation create(Object receiver, Continuation result) {
        // The receiver is not stored. The copy shares the same three state holders, so its writes
        // reach the caller's state.
        DecrementIndexCoroutine coroutine = new DecrementIndexCoroutine(this.$index, this.$state,
                this.$lastAction, result);
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object result) {
        // p1 must be a CoroutineScope and result a Continuation, or the casts throw.
        DecrementIndexCoroutine coroutine = (DecrementIndexCoroutine) create((CoroutineScope) p1, (Continuation) result);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is discarded, because the body always finishes without
        // suspending.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result carries a failure, it is rethrown here before any state is
        // touched.
        InternalUtils.throwIfFailed(result);
        List sortOptions = CategoryFilters.sortOptions;
        // Example: index 3 with 5 videos passes both tests, so $lastAction becomes 2. Index 5 with
        // 5 videos, or any negative index, leaves all state as it is. Index 0 yields -1.
        if (((Number) this.$index.getValue()).intValue() >= 0
                &&
                ((VideoListUiState) this.$state.getValue()).videos.size() > ((Number) this.$index.getValue()).intValue()) {
            this.$lastAction
                    .setValue(new Integer(((Number) this.$index.getValue()).intValue() - 1));
            // Resetting to -1 makes the first test fail, so a second run with no new index does
            // nothing.
            this.$index.setValue(-1);
        }
        return Unit.INSTANCE;
    }
}
