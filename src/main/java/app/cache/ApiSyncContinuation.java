/*
 * Continuation frame for DownloadRepository.findItem holding two string slots; on resume it
 * records the delivered result, sets label's sign bit, and re-enters findItem with null, null and
 * itself.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiSyncContinuation extends SuspendContinuation {
    public String firstArgument;
    public String secondArgument;
    public int label;
    public Object result;
    public final DownloadRepository store;

    public ApiSyncContinuation(DownloadRepository downloadRepository, SuspendContinuation completion) {
        super(completion);
        this.store = downloadRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.store.findItem(null, null, this);
    }
}
