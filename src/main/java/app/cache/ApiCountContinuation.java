/*
 * Continuation frame for DownloadRepository.findPendingItem: it holds the resumed result and a
 * label, and on resume sets the label's sign bit and calls findPendingItem again with itself.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiCountContinuation extends SuspendContinuation {
    public int label;
    public Object result;
    public final DownloadRepository store;

    public ApiCountContinuation(DownloadRepository downloadRepository, SuspendContinuation completion) {
        super(completion);
        this.store = downloadRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.store.findPendingItem(this);
    }
}
