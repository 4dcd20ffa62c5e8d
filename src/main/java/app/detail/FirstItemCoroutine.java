/*
 * A suspend lambda that picks one Callback from a captured list and triggers it. The list and
 * index are captured at construction. create copies them into a new instance for each run, and
 * invoke runs that copy at once with Unit as its input.
 */
package app.detail;

import continuation.Continuation;
import coroutine.SuspendLambda;
import focus.Callback;
import intrinsics.CoroutineSingletons;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;
import app.util2.InternalUtils;
import v4.Unit;

public final class FirstItemCoroutine extends SuspendLambda implements functions.BinaryFunction {
    public final List name;
    public final int rhs;

    public FirstItemCoroutine(List list, int i, Continuation continuation) {
        super(2, continuation);
        this.name = list;
        this.rhs = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FirstItemCoroutine(name, rhs, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is made from create before running, so this object's own state is never
        // advanced.
        return ((FirstItemCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any callback is touched.
        InternalUtils.throwIfFailed(obj);
        List list = name;
        // Uses the item at the index, or the first item when the index is out of range
        Callback wrapper_appAuthResult = (Callback) kotlin.collections.q_2.i0(rhs, list);
        // A null from the indexed lookup is the signal to try the list's head instead.
        if (wrapper_appAuthResult == null) {
            wrapper_appAuthResult = (Callback) kotlin.collections.q_2.h0(list);
        }
        // When neither lookup yields a callback, nothing is triggered and the coroutine still
        // completes with Unit.
        if (wrapper_appAuthResult != null) {
            Callback.trigger(wrapper_appAuthResult);
        }
        return Unit.INSTANCE;
    }
}
