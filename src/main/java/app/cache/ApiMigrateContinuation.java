/*
 * Continuation frame for DownloadRepository.ensureEpisodeDir, with slots for a saved repository
 * and two string arguments; on resume it records the result, sets the sign bit of label, and calls
 * ensureEpisodeDir with null, null and itself.
 */
package app.cache;

import app.coroutines.SuspendContinuation;

public final class ApiMigrateContinuation extends SuspendContinuation {
    public DownloadRepository savedStore;
    public String firstArgument;
    public String secondArgument;
    public Object result;
    public int label;
    public final DownloadRepository store;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.ensureEpisodeDir(null, null, this);
    }

    public ApiMigrateContinuation(DownloadRepository downloadRepository, SuspendContinuation continuation) {
        this.store = downloadRepository;
        super(continuation);
    }
}
