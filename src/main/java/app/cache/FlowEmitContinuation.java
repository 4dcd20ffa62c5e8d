/*
 * Resumption frame for WatchListCollector.emit that records the incoming result, turns on label's
 * top bit, and re-enters emit with null and this frame.
 */
package app.cache;

import app.continuation.Continuation;
import app.coroutines.SuspendContinuation;

public final class FlowEmitContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final WatchListCollector mapper;

    public FlowEmitContinuation(WatchListCollector watchListCollector, Continuation continuation) {
        super(continuation);
        this.mapper = watchListCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
