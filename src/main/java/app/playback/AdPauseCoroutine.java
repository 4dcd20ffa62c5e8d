/*
 * Coroutine body that pauses the ExoPlayer at a saved resume point. It runs once, without
 * suspending. When a video state exists, playback is not already marked paused, the resume
 * position is positive, no ad state is set and the player is ready, it marks the state paused,
 * pauses the player and stores the position and a counter of 10 in the shared state holders. Each
 * invoke builds a fresh copy that shares those holders.
 */
package app.playback;

import C4.Continuation;
import D4.CoroutineSingletons;
import E4.SuspendLambda;
import Q4.BinaryFunction;

import X.MutableIntState;
import X.MutableLongState;
import X.MutableStateHolder;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import v4.Unit;

import app.util2.InternalUtils;

public final class AdPauseCoroutine extends SuspendLambda implements BinaryFunction {
    /**
     * Receives the scope that create is given, and is read back in invokeSuspend.
     */
    public Object scope;
    public final ShortVideoState videoState;
    public final ExoPlayer player;
    public final MutableStateHolder pausedState;
    public final MutableStateHolder adState;
    public final MutableLongState positionState;
    public final MutableIntState counterState;

    public AdPauseCoroutine(ShortVideoState updateTime, ExoPlayer player, MutableStateHolder state, MutableStateHolder sortKey, MutableLongState ctx, MutableIntState continuation, Continuation view) {
        super(2, view);
        this.videoState = updateTime;
        this.player = player;
        this.pausedState = state;
        this.adState = sortKey;
        this.positionState = ctx;
        this.counterState = continuation;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares every state holder with this instance, so its writes are visible
        // wherever those holders are read.
        AdPauseCoroutine coroutine = new AdPauseCoroutine(this.videoState, this.player, this.pausedState, this.adState, this.positionState, this.counterState, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((AdPauseCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume result passes through throwIfFailed before any state is read.
        InternalUtils.throwIfFailed(object);
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        Unit unit = Unit.INSTANCE;
        ShortVideoState torrent = this.videoState;
        if (torrent == null) {
            return unit;
        }
        List playbackSpeeds = PlayerUiKt.playbackSpeeds;
        MutableStateHolder state = this.pausedState;
        // Pausing happens only while pausedState is false. It is set to TRUE below, so a later run
        // of this body skips the pause.
        if (!((Boolean)state.getValue()).booleanValue()) {
            long resumePositionMs = torrent.resumePositionMs;
            if (resumePositionMs > 0) {
                MutableStateHolder sortKey = this.adState;
                // A non-null ad state blocks the pause entirely. The position and counter are then
                // left unchanged.
                if (sortKey.getValue() != null) {
                    return unit;
                }
                ExoPlayer player = this.player;
                // State 3 is Player.STATE_READY. In any other state nothing is written, so the
                // pause waits for a later run.
                if (player.getPlaybackState() == 3) {
                    // Marked paused before pause() is called, so the flag is already set even if
                    // pause throws and the error goes to wrapException.
                    state.setValue(Boolean.TRUE);
                    try {
                        player.pause();
                    } catch (Throwable e) {
                        InternalUtils.wrapException(e);
                    }
                    // For example, a resume position of 42000 stores 42000 here, and the counter
                    // is set to 10.
                    this.positionState.setValue(resumePositionMs);
                    this.counterState.setValue(10);
                }
            }
        }
        return unit;
    }
}
