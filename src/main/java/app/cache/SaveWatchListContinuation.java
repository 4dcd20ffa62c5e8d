/*
 * Store edit block that serializes a list with stringListAdapter and saves it under
 * WatchRepository.featuredThumbsKey. invoke builds a new instance through create, which keeps the
 * same repository and list and stores the received Store in value, then runs invokeSuspend
 * immediately and returns Unit.
 */
package app.cache;

import java.util.List;

import app.continuation.Continuation;
import app.coroutines.SuspendLambda;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineSingletons;
import app.prefs.Store;
import app.util2.InternalUtils;
import v4.Unit;

public final class SaveWatchListContinuation extends SuspendLambda implements BinaryFunction {

    /**
     * Holds the Store given to create; invokeSuspend casts it back before writing.
     */
    public Object value;
    public final WatchRepository repository;
    /**
     * Written out as a whole, replacing whatever was stored before; an empty list is still
     * serialized and saved.
     */
    public final List items;

    public SaveWatchListContinuation(WatchRepository watchRepository, List list, Continuation continuation) {
        this.repository = watchRepository;
        this.items = list;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SaveWatchListContinuation copy = new SaveWatchListContinuation(repository, items, continuation);
        copy.value = value;
        return copy;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        SaveWatchListContinuation job = (SaveWatchListContinuation) create((Store) p1, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed($result);
        Store it = (Store) this.value;
        WatchRepository repository = this.repository;
        List items = this.items;
        String json = repository.stringListAdapter.toJson(items);
        // Nothing is read from the Store first, so this overwrites the previous value instead of
        // merging with it.
        it.put(WatchRepository.featuredThumbsKey, json);
        return Unit.INSTANCE;
    }
}
