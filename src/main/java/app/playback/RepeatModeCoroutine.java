/*
 * Coroutine body that sets the player's repeat mode from whether the view model can resolve an
 * episode for the current query string. It runs once, without suspending.
 */
package app.playback;

import C4.Continuation;
import D4.CoroutineSingletons;
import E4.SuspendLambda;
import Q4.BinaryFunction;

import X.MutableStateHolder;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import v4.Unit;

import app.util2.InternalUtils;

public final class RepeatModeCoroutine extends SuspendLambda implements BinaryFunction {
    public final ShortVideoViewModel current;
    public final ExoPlayer repeat;
    /**
     * Holds the query. It is read when the body runs, so the current value at that moment decides
     * the mode.
     */
    public final MutableStateHolder interval;

    public RepeatModeCoroutine(ShortVideoViewModel window, ExoPlayer displayName, MutableStateHolder type, Continuation meta) {
        super(2, meta);
        this.current = window;
        this.repeat = displayName;
        this.interval = type;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RepeatModeCoroutine(this.current, this.repeat, this.interval, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((RepeatModeCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed(object);
        List playbackSpeeds = PlayerUiKt.playbackSpeeds;
        // The state value is cast to String. A resolved episode gives 1 ^ 1 = 0, which is
        // REPEAT_MODE_OFF. A null result gives 0 ^ 1 = 1, which is REPEAT_MODE_ONE, so the current
        // item loops.
        String query = (String)this.interval.getValue();
        // Repeat mode 1 when nothing follows, else 0
        this.repeat.setRepeatMode((this.current.resolveEpisode(query) != null ? 1 : 0) ^ 1);
        return Unit.INSTANCE;
    }
}
