/*
 * Resumption frame for WatchRepository.latestWatchEntry: it keeps the delivered result, turns on
 * the top bit of label, and calls latestWatchEntry with a null argument and itself, returning
 * whatever that call returns.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiFetchContinuation extends SuspendContinuation {
    public String argument;
    public int label;
    public Object result;
    public final WatchRepository repository;

    public ApiFetchContinuation(WatchRepository watchRepository, SuspendContinuation completion) {
        super(completion);
        this.repository = watchRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.latestWatchEntry(null, this);
    }
}
