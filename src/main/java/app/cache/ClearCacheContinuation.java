/*
 * Continuation frame for WatchRepository.randomFeaturedThumb with a slot for a saved repository;
 * on resume it stores the result, sets label's sign bit and calls randomFeaturedThumb with itself.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ClearCacheContinuation extends SuspendContinuation {
    public WatchRepository savedRepository;
    public Object result;
    public int label;
    public final WatchRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.randomFeaturedThumb(this);
    }

    public ClearCacheContinuation(WatchRepository watchRepository, SuspendContinuation continuation) {
        this.repository = watchRepository;
        super(continuation);
    }
}
