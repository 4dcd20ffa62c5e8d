/*
 * Suspend block that clears cached data according to a CacheMode and reports the outcome as a
 * Result. invoke creates a copy bound to the same mode and context, stores the received
 * CoroutineScope in value, and runs invokeSuspend directly. The chosen branch calls CacheUtils
 * helpers or deletes files under the updates folder; any Throwable is caught and wrapped, so
 * callers learn of a failure from the Result instead of from an exception.
 */
package app.cache;

import android.content.Context;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import app.continuation.Continuation;
import app.coroutines.SuspendLambda;
import app.errors.NoWhenBranchException;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineSingletons;
import app.util2.InternalUtils;
import v4.Result;
import v4.Unit;

public final class ClearUpdatesJob extends SuspendLambda implements BinaryFunction {
    public Object value;
    public final CacheMode mode;
    public final Context context;

    public ClearUpdatesJob(CacheMode cacheMode, Context context, Continuation continuation) {
        this.mode = cacheMode;
        this.context = context;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ClearUpdatesJob job = new ClearUpdatesJob(mode, context, continuation);
        job.value = value;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        return ((ClearUpdatesJob) create((CoroutineScope) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed($result);
        CoroutineScope scope = (CoroutineScope) this.value;
        CacheMode cacheMode = this.mode;
        Object result;
        try {
            // Chooses by the position of the CacheMode constant, so reordering that enum changes
            // which cleanup runs; an ordinal above 3 throws NoWhenBranchException, which the catch
            // below turns into a failed Result.
            switch (cacheMode.ordinal()) {
                case 0:
                    CacheUtils.INSTANCE.clearAll();
                    break;
                case 1:
                    CacheUtils.INSTANCE.clearCache(this.context);
                    break;
                case 2:
                    // Empty the updates directory but keep the directory itself
                    File updateDir = new File(this.context.getCacheDir(), "updates");
                    if (updateDir.exists()) {
                        File[] files = updateDir.listFiles();
                        // listFiles returns null when the path is not a directory or cannot be
                        // read, and then nothing is removed.
                        if (files != null) {
                            for (File f : files) {
                                if (f.isDirectory()) {
                                    CacheUtils.INSTANCE.deleteRecursively(f);
                                    // After its contents are passed to deleteRecursively, the
                                    // subdirectory itself is removed with File.delete.
                                    f.delete();
                                } else {
                                    f.delete();
                                }
                            }
                        }
                    }
                    break;
                // Runs both cache clears and then passes the whole updates folder to
                // deleteRecursively.
                case 3:
                    CacheUtils.INSTANCE.clearCache(this.context);
                    CacheUtils.INSTANCE.clearAll();
                    CacheUtils.INSTANCE.deleteRecursively(new File(this.context.getCacheDir(), "updates"));
                    break;
                default:
                    throw new NoWhenBranchException();
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // wrapException turns the Throwable into the failure value carried by the returned
            // Result.
            result = InternalUtils.wrapException(th);
        }
        return new Result(result);
    }
}
