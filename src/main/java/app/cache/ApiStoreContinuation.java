/*
 * Resumption frame for WatchRepository.findWatchEntry with slots for two string arguments; on
 * resume it saves the result, sets the top bit of label, and calls findWatchEntry with null, null
 * and this frame.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiStoreContinuation extends SuspendContinuation {
    public String firstArgument;
    public String secondArgument;
    public int label;
    public Object result;
    public final WatchRepository repository;

    public ApiStoreContinuation(WatchRepository watchRepository, SuspendContinuation completion) {
        super(completion);
        this.repository = watchRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.findWatchEntry(null, null, this);
    }
}
