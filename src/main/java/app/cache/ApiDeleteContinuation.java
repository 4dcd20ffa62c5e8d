/*
 * Continuation frame that resumes DownloadRepository.getItemsForVideo: it stores the value
 * delivered on resume in result, sets the sign bit of label, and calls getItemsForVideo with null
 * and itself.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiDeleteContinuation extends SuspendContinuation {
    public String argument;
    public int label;
    public Object result;
    public final DownloadRepository store;

    public ApiDeleteContinuation(DownloadRepository downloadRepository, SuspendContinuation completion) {
        super(completion);
        this.store = downloadRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.store.getItemsForVideo(null, this);
    }
}
