/*
 * Store edit block that deletes the saved watch-later data. invoke hands the Store to create,
 * which stores it in value on a new job, and invokeSuspend then removes
 * WatchRepository.watchLaterKey from it.
 */
package app.cache;

import app.continuation.Continuation;
import app.coroutines.SuspendLambda;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineSingletons;
import app.prefs.Store;
import app.util2.InternalUtils;
import v4.Unit;

public final class ClearUpdateCacheJob extends SuspendLambda implements BinaryFunction {
    /**
     * Assigned only by create; invokeSuspend casts it to Store, so it must be one when the block
     * runs.
     */
    public Object value;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ClearUpdateCacheJob job = new ClearUpdateCacheJob(2, continuation);
        job.value = value;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        ClearUpdateCacheJob job = (ClearUpdateCacheJob) create((Store) p1, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is discarded, so callers always receive Unit.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed($result);
        ((Store) this.value).remove(WatchRepository.watchLaterKey);
        return Unit.INSTANCE;
    }

    public ClearUpdateCacheJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
