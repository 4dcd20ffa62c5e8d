/*
 * Continuation frame for WatchRepository.hasWatchLater: it stores the resumed value in result,
 * sets the sign bit of label, and calls hasWatchLater with null and itself, returning that call's
 * value unchanged.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiRemoveContinuation extends SuspendContinuation {
    public String argument;
    public int label;
    public Object result;
    public final WatchRepository repository;

    public ApiRemoveContinuation(WatchRepository watchRepository, SuspendContinuation completion) {
        super(completion);
        this.repository = watchRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.hasWatchLater(null, this);
    }
}
