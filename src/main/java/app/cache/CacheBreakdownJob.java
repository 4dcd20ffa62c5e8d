/*
 * Suspend block that measures three cache areas and returns the sizes as a CacheBreakdown. invoke
 * creates a fresh job bound to the same context and runs invokeSuspend at once, returning its
 * value. invokeSuspend contains no suspension point, so the three sizes are computed one after
 * another on the calling thread.
 */
package app.cache;

import android.content.Context;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import app.continuation.Continuation;
import app.coroutines.SuspendLambda;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineSingletons;
import app.network.AppContextHolder;
import app.util2.InternalUtils;
import v4.Unit;

public final class CacheBreakdownJob extends SuspendLambda implements BinaryFunction {
    public final Context context;

    public CacheBreakdownJob(Context context, Continuation continuation) {
        this.context = context;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CacheBreakdownJob(context, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        return ((CacheBreakdownJob) create((CoroutineScope) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed($result);
        // The first size comes from whatever AppContextHolder.get() returns, not from this job's
        // context field.
        long apiBytes = CacheUtils.INSTANCE.calculateSize(AppContextHolder.get());
        // image_cache and updates are resolved under getCacheDir() each time, so building the File
        // objects does not require the folders to exist.
        return new CacheBreakdown(apiBytes, CacheUtils.INSTANCE.calculateSize(new File(this.context.getCacheDir(), "image_cache")), CacheUtils.INSTANCE.calculateSize(new File(this.context.getCacheDir(), "updates")));
    }
}
