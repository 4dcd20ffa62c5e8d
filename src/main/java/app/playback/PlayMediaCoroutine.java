/*
 * Coroutine body that starts playback of a video's URL. It runs once, without suspending. It
 * returns early when there is no video state or when c0 reports true for the URL. Otherwise it
 * writes false to the shared flag state, then sets the URL as the player's media item, prepares
 * the player and plays.
 */
package app.playback;

import C4.Continuation;
import D4.CoroutineSingletons;
import E4.SuspendLambda;
import Q4.BinaryFunction;

import X.MutableStateHolder;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.CoroutineScope;

import v4.Unit;

import app.util2.InternalUtils;

public final class PlayMediaCoroutine extends SuspendLambda implements BinaryFunction {
    public Object scope;
    public final ShortVideoState videoState;
    public final MutableStateHolder flagState;
    public final ExoPlayer player;

    public PlayMediaCoroutine(ShortVideoState updateTime, MutableStateHolder trackState, ExoPlayer repeat, Continuation interval) {
        super(2, interval);
        this.videoState = updateTime;
        this.flagState = trackState;
        this.player = repeat;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlayMediaCoroutine coroutine = new PlayMediaCoroutine(this.videoState, this.flagState, this.player, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((PlayMediaCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed(object);
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        Unit unit = Unit.INSTANCE;
        ShortVideoState torrent = this.videoState;
        if (torrent == null) {
            return unit;
        }
        String playUrl = torrent.playUrl;
        // When c0 returns true for the URL, the flag and the player are both left untouched.
        if (kotlin.text.k_2.c0(playUrl)) {
            return unit;
        }
        // The flag is cleared before loading begins, so it is false even if a later player call
        // throws.
        PlayerUiKt.writeBoolean(this.flagState, false);
        ExoPlayer exoPlayer = this.player;
        try {
            // Order matters: prepare loads the media item just set, and play follows once loading
            // has been requested. A throw at any step skips the rest and goes to wrapException.
            exoPlayer.setMediaItem(MediaItem.fromUri(playUrl));
            exoPlayer.prepare();
            exoPlayer.play();
        } catch (Throwable e) {
            InternalUtils.wrapException(e);
        }
        return unit;
    }
}
