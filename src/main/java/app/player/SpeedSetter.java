/*
 * Applies a chosen Float playback speed: it stores the speed in speedState, sets it on the
 * ExoPlayer and then sets loadingState to FALSE. The constructor used decides the mode, and so
 * whether player errors propagate.
 */
package app.player;

import X.I0_2;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import v4.M_2;

public final class SpeedSetter implements Q4.l_2 {
    public final I0_2 speedState;
    public final ExoPlayer player;
    public final I0_2 loadingState;
    public final int mode;

    /**
     * Putting speedState first selects mode 1, the error-guarded branch.
     */
    public SpeedSetter(I0_2 speedState, ExoPlayer player, I0_2 loadingState) {
        this.mode = 1;
        this.speedState = speedState;
        this.player = player;
        this.loadingState = loadingState;
    }

    /**
     * Putting the player first selects mode 0, where an error from setPlaybackSpeed propagates and
     * loadingState is left unchanged.
     */
    public SpeedSetter(ExoPlayer player, I0_2 speedState, I0_2 loadingState) {
        this.mode = 0;
        this.player = player;
        this.speedState = speedState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Float speed = (Float) obj;
                float floatValue = speed;
                this.speedState.setValue(speed);
                this.player.setPlaybackSpeed(floatValue);
                this.loadingState.setValue(Boolean.FALSE);
                return M_2.a;
            }
            default: {
                Player player = this.player;
                Float speed = (Float) obj;
                float floatValue = speed;
                this.speedState.setValue(speed);
                // Any Throwable from setPlaybackSpeed goes to y3.b_2.f, so loadingState is still
                // cleared and speedState keeps the requested value.
                try {
                    player.setPlaybackSpeed(floatValue);
                } catch (Throwable th) {
                    y3.b_2.f(th);
                }
                this.loadingState.setValue(Boolean.FALSE);
                return M_2.a;
            }
        }
    }
}
