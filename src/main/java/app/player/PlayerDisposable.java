/*
 * dispose() clears the keep-screen-on window flag, reports progress to the WatchViewModel when
 * timer is positive, and then releases the ExoPlayer.
 */
package app.player;

import android.app.Activity;
import android.view.Window;

import androidx.media3.exoplayer.ExoPlayer;

import X.H0_2;
import X.Z_2;
import X.x0_2;

public final class PlayerDisposable implements Z_2 {
    public final androidx.activity.o_2 activity;
    public final WatchViewModel listener;
    public final ExoPlayer player;
    public final H0_2 timer;
    public final H0_2 counter;

    public PlayerDisposable(androidx.activity.o_2 activity, WatchViewModel listener, ExoPlayer player, H0_2 timer, H0_2 counter) {
        this.activity = activity;
        this.listener = listener;
        this.player = player;
        this.timer = timer;
        this.counter = counter;
    }

    @Override
    public final void dispose() {
        Activity activity = this.activity;
        // A null activity or a null window skips only the flag clearing; 128 is the platform's
        // FLAG_KEEP_SCREEN_ON.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(128);
            }
        }
        x0_2 timer = this.timer;
        // A timer reading of 0 or less skips updateProgress; the counter's value is passed first
        // and the timer's second.
        if (timer.a() > 0L) {
            long counterValue = this.counter.a();
            long timerValue = timer.a();
            this.listener.updateProgress(counterValue, timerValue);
        }
        // The player is released whether or not progress was reported.
        this.player.release();
    }
}
