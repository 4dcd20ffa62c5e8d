/*
 * Store edit block that moves one DownloadEntry to the head of the saved downloads list. invoke
 * creates a job holding the received Store, runs invokeSuspend, and returns Unit. That step reads
 * the JSON under downloadsKey, parses it with DownloadRepository.parseItems, applies w_2.R with a
 * lambda bound to the entry, inserts the entry at index 0 and writes the list back.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Collection;

import app.animation.disappearing.DispatchingLambda;
import app.continuation.Continuation;
import app.coroutines.SuspendLambda;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineSingletons;
import app.prefs.Key;
import app.prefs.Store;
import app.util2.InternalUtils;
import v4.Unit;

public final class UpdateWatchListJob extends SuspendLambda implements BinaryFunction {

    /**
     * Set by create to the Store; invokeSuspend casts it back before reading and writing.
     */
    public Object value;
    public final DownloadRepository store;
    public final DownloadEntry entry;

    public UpdateWatchListJob(DownloadRepository store, DownloadEntry downloadEntry, Continuation continuation) {
        this.store = store;
        this.entry = downloadEntry;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UpdateWatchListJob job = new UpdateWatchListJob(store, entry, continuation);
        job.value = value;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        UpdateWatchListJob job = (UpdateWatchListJob) create((Store) p1, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed($result);
        Store it = (Store) this.value;
        Key key = DownloadRepository.downloadsKey;
        String stored = (String) it.get(key);
        DownloadRepository store = this.store;
        ArrayList updated = kotlin.collections.q_2.I0((Collection) DownloadRepository.parseItems(store, stored));
        // Put the entry first in the stored list
        kotlin.collections.w_2.R(updated, new DispatchingLambda(entry, 14));
        // Index 0 places the entry ahead of every item that remains after R.
        updated.add(0, entry);
        // No item limit is applied before writing, so the saved list can grow with each new entry.
        it.setString(key, store.downloadsAdapter.toJson(updated));
        return Unit.INSTANCE;
    }
}
