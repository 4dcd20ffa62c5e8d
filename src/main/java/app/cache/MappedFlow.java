/*
 * Flow adapter that wraps an upstream flow and, on collect, feeds it through a collector chosen by
 * kind. Kinds 0 and 1 wrap the downstream collector in a WatchListCollector tied to a
 * WatchRepository owner, each passing its own kind along; every other kind uses a FlowEmitter
 * built with 2 and tied to a DownloadRepository owner.
 */
package app.cache;

import app.continuation.Continuation;
import app.input.FlowEmitter;
import app.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import v4.Unit;

public final class MappedFlow implements Flow {

    /**
     * Picks the wrapper, so owner must match it: kinds 0 and 1 cast owner to WatchRepository and
     * any other value casts it to DownloadRepository, throwing ClassCastException on a mismatch.
     */
    public final int kind;
    public final Flow source;
    public final Object owner;

    public MappedFlow(Flow upstream, Object owner, int kind) {
        this.kind = kind;
        this.source = upstream;
        this.owner = owner;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                WatchListCollector mapper = new WatchListCollector(collector, (WatchRepository) this.owner, 0);
                Object collectResult = this.source.collect(mapper, continuation);
                // A suspended collect is returned as COROUTINE_SUSPENDED; any completed result is
                // replaced by Unit.
                if (collectResult != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collectResult = Unit.INSTANCE;
                }
                return collectResult;
            case 1:
                WatchListCollector mapper2 = new WatchListCollector(collector, (WatchRepository) this.owner, 1);
                Object collectResult2 = this.source.collect(mapper2, continuation);
                if (collectResult2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collectResult2 = Unit.INSTANCE;
                }
                return collectResult2;
            default:
                FlowEmitter emitter = new FlowEmitter(2, collector, (DownloadRepository) this.owner);
                Object collectResult3 = this.source.collect(emitter, continuation);
                if (collectResult3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collectResult3 = Unit.INSTANCE;
                }
                return collectResult3;
        }
    }
}
