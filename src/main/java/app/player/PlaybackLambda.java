/*
 * Renders one of two resume prompts with the captured time, index and modifier. Variant 0 selects
 * PlayerScreenKt.ResumePrompt, and any other value selects PlayerUiKt.showContinueWatchingPrompt.
 */
package app.player;

import app.playback.PlayerUiKt;

import v4.M_2;

public final class PlaybackLambda implements Q4.p_2 {
    public final long timeMs;
    public final int index;
    public final n0.r_2 source;
    public final int flags;
    public final int variant;

    public PlaybackLambda(long timeMs, int index, n0.r_2 source, int flags, int variant) {
        this.variant = variant;
        this.timeMs = timeMs;
        this.index = index;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is used as the X.v_2 composer; the second is only cast to Integer and
        // its getClass() called, which throws on null.
        switch (this.variant) {
            case 0: {
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).getClass();
                // flags is ORed with 1 before X.m_2.A; for example, flags 6 becomes 7.
                int changed = X.m_2.A(this.flags | 1);
                int index1 = this.index;
                n0.r_2 modifier = this.source;
                PlayerScreenKt.ResumePrompt(this.timeMs, index1, modifier, composer, changed);
                return M_2.a;
            }
            default: {
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).getClass();
                int changed = X.m_2.A(this.flags | 1);
                int index1 = this.index;
                n0.r_2 modifier = this.source;
                PlayerUiKt.showContinueWatchingPrompt(this.timeMs, index1, modifier, composer, changed);
                return M_2.a;
            }
        }
    }
}
