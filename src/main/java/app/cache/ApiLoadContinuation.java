/*
 * Resumption frame for WatchRepository.getEpisodeMap: on resume it saves the incoming result, sets
 * the highest bit of label, and re-enters getEpisodeMap with null and this frame, passing its
 * return value straight through.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiLoadContinuation extends SuspendContinuation {
    public String argument;
    public int label;
    public Object result;
    public final WatchRepository repository;

    public ApiLoadContinuation(WatchRepository watchRepository, SuspendContinuation completion) {
        super(completion);
        this.repository = watchRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getEpisodeMap(null, this);
    }
}
