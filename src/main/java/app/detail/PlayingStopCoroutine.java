/*
 * A suspend lambda that triggers a captured Callback when the DetailUiState held in a
 * MutableStateHolder has showingEpisodes set. create copies the holder and callback into a new
 * instance, and invoke runs it at once with Unit.
 */
package app.detail;

import compose.MutableStateHolder;
import continuation.Continuation;
import coroutine.SuspendLambda;
import focus.Callback;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.util2.InternalUtils;
import v4.Unit;

public final class PlayingStopCoroutine extends SuspendLambda implements functions.BinaryFunction {
    public final Callback practiceName;
    public final MutableStateHolder prepare;

    /**
     * The parameter order is continuation, holder, callback, and create keeps that order.
     */
    public PlayingStopCoroutine(Continuation continuation, MutableStateHolder mutableStateHolder, Callback callback) {
        super(2, continuation);
        this.practiceName = callback;
        this.prepare = mutableStateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayingStopCoroutine(continuation, prepare, this.practiceName);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy, so each call re-reads the holder's current state.
        return ((PlayingStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed(obj);
        // The state is read once. If showingEpisodes turns false later, this run does not notice.
        if (((DetailUiState) prepare.getValue()).showingEpisodes) {
            Callback.trigger(practiceName);
        }
        return Unit.INSTANCE;
    }
}
