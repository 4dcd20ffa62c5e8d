/*
 * When run, pauses a ready player once and seeks it to the saved resume position. It does nothing
 * if it has already paused, if no position is saved, or if an ad is set. create copies the
 * captured player and state holders with a new continuation, and invoke runs invokeSuspend
 * immediately and returns M_2.a.
 */
package app.player;

import X.G0_2;
import X.H0_2;
import X.I0_2;
import X.e2_2;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.velbevo.tvbox.data.dto.VideoAd;

import v4.M_2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class PauseOnBufferingCoroutine extends E4.k_2 implements Q4.p_2 {
    public final ExoPlayer player;
    public final I0_2 pausedState;
    public final I0_2 positionState;
    public final I0_2 adState;
    public final H0_2 seekHelper;
    public final G0_2 counter;

    public PauseOnBufferingCoroutine(ExoPlayer player, I0_2 pausedState, I0_2 positionState, I0_2 adState, H0_2 seekHelper, G0_2 counter, C4.d_2 continuation) {
        super(2, continuation);
        this.player = player;
        this.pausedState = pausedState;
        this.positionState = positionState;
        this.adState = adState;
        this.seekHelper = seekHelper;
        this.counter = counter;
    }

    @Override
    public final C4.d_2 create(Object obj, C4.d_2 continuation) {
        ExoPlayer player = this.player;
        I0_2 positionState = this.positionState;
        I0_2 adState = this.adState;
        return new PauseOnBufferingCoroutine(player, this.pausedState, positionState, adState, this.seekHelper, this.counter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PauseOnBufferingCoroutine PauseOnBufferingCoroutine = (PauseOnBufferingCoroutine) create((CoroutineScope) obj, (C4.d_2) obj2);
        M_2 unit = M_2.a;
        PauseOnBufferingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D4.a_2 suspended = D4.a_2.COROUTINE_SUSPENDED;
        y3.b_2.w(obj);
        List menuItems = PlayerScreenKt.menuItems;
        I0_2 pausedState = this.pausedState;
        boolean paused = (Boolean) pausedState.getValue();
        M_2 unit = M_2.a;
        // pausedState acts as a once-only guard: it is set to TRUE below, so later runs return at
        // this check.
        if (!paused) {
            e2_2 positionState = this.positionState;
            // A resumePositionMs of 0 or less skips everything; for example, 0 leaves the player
            // untouched.
            if (((PlayerUiState) positionState.getValue()).resumePositionMs > 0L) {
                // While adState holds a VideoAd, the item is not touched and pausedState stays
                // false, so a later run can still act.
                if ((VideoAd) this.adState.getValue() != null) {
                    return unit;
                }
                Player player = this.player;
                // Only playback state 3 (Player.STATE_READY) triggers the pause; in any other
                // state the run ends with nothing changed.
                if (player.getPlaybackState() == 3) {
                    // The guard is set before pausing. After that, the saved position is passed to
                    // seekHelper.l and counter.k receives 10.
                    pausedState.setValue(Boolean.TRUE);
                    player.pause();
                    long resumePosition = ((PlayerUiState) positionState.getValue()).resumePositionMs;
                    this.seekHelper.l(resumePosition);
                    this.counter.k(10);
                }
            }
        }
        return unit;
    }
}
