/*
 * Suspend block that rewrites the stored watch history so that one entry sits at its front. invoke
 * builds a fresh instance through create, which keeps the repository and entry and stores the
 * received Store in value, then runs invokeSuspend at once. That step reads the JSON string under
 * watchHistoryKey, decodes it through the repository, applies w_2.R with a lambda bound to the
 * entry, inserts the entry and writes the shortened list back under the same key.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.animation.disappearing.DispatchingLambda;
import app.continuation.Continuation;
import app.coroutines.SuspendLambda;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineSingletons;
import app.prefs.Key;
import app.prefs.Store;
import app.util2.InternalUtils;
import com.velbevo.tvbox.data.local.WatchEntry;
import v4.Unit;

public final class AddWatchEntryContinuation extends SuspendLambda implements BinaryFunction {

    /**
     * Set only by create; invokeSuspend casts it to Store and both reads and writes the history
     * through it.
     */
    public Object value;
    public final WatchRepository repository;
    public final WatchEntry entry;

    public AddWatchEntryContinuation(WatchRepository watchRepository, WatchEntry watchEntry, Continuation continuation) {
        this.repository = watchRepository;
        this.entry = watchEntry;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AddWatchEntryContinuation copy = new AddWatchEntryContinuation(repository, entry, continuation);
        copy.value = value;
        return copy;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        AddWatchEntryContinuation job = (AddWatchEntryContinuation) create((Store) p1, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is discarded, so invoke returns Unit whatever the
        // block produced.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed($result);
        Store it = (Store) this.value;
        Key key = WatchRepository.watchHistoryKey;
        String stored = (String) it.get(key);
        List existing = WatchRepository.decodeWatchHistory(repository, stored);
        ArrayList updated = kotlin.collections.q_2.I0((Collection) existing);
        // Put the entry first and keep at most 100 entries
        kotlin.collections.w_2.R(updated, new DispatchingLambda(entry, 15));
        // Index 0 places the entry before every item left after R; for a remaining list [A] the
        // result is [entry, A].
        updated.add(0, entry);
        List limited = kotlin.collections.q_2.D0(updated, 100);
        // The whole list is serialized again with watchHistoryAdapter and replaces the previous
        // string under the same key.
        it.setString(key, repository.watchHistoryAdapter.toJson(limited));
        return Unit.INSTANCE;
    }
}
