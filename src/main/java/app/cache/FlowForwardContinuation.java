/*
 * Continuation for FlowEmitter.emit: on resume it keeps the delivered result, sets the sign bit of
 * label, and calls emit with a null value and itself, passing its return value through.
 */
package app.cache;

import app.continuation.Continuation;
import app.coroutines.SuspendContinuation;
import app.input.FlowEmitter;

public final class FlowForwardContinuation extends SuspendContinuation {
    public final FlowEmitter collector;
    public int label;
    public Object result;

    public FlowForwardContinuation(FlowEmitter flowEmitter, Continuation continuation) {
        super(continuation);
        this.collector = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
