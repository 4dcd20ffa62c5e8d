/*
 * Continuation frame for CacheUtils.clearCacheAsync: on resume it stores the result, sets label's
 * sign bit, and calls clearCacheAsync with null, null and itself, returning COROUTINE_SUSPENDED
 * unchanged and wrapping any other value in a Result.
 */
package app.cache;

import app.coroutines.SuspendContinuation;
import app.intrinsics.CoroutineSingletons;
import v4.Result;

public final class ComputeCacheUsageContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final CacheUtils cleaner;

    public ComputeCacheUsageContinuation(CacheUtils cacheUtils, SuspendContinuation completion) {
        super(completion);
        this.cleaner = cacheUtils;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object it = this.cleaner.clearCacheAsync(null, null, this);
        if (it == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return it;
        }
        return new Result(it);
    }
}
