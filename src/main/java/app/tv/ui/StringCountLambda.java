/*
 * Replays one of three composable calls that each take a text, a modifier and two int masks,
 * chosen by kind: 0 for ComposeWidgetsKt.SplashScreen, 1 for PlayerScreenKt.showNextEpisodeCard,
 * and anything else for PlayerUiKt.showNextEpisodeHint.
 */
package app.tv.ui;

import app.playback.PlayerUiKt;
import app.player.PlayerScreenKt;

public final class StringCountLambda implements Q4.p_2 {
    public final int kind;
    public final String text;
    public final int changedFlags;
    public final n0.r_2 modifier;
    public final int extraFlags;

    // SplashScreen lambda
    public StringCountLambda(String text, n0.r_2 modifier, int changedFlags, int extraFlags) {
        this.kind = 0;
        this.text = text;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * Differs from the first constructor only in parameter order and in taking kind explicitly;
     * with kind 0 it builds the same state.
     */
    public StringCountLambda(String text, int changedFlags, n0.r_2 modifier, int extraFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.changedFlags = changedFlags;
        this.modifier = modifier;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                // Here changedFlags is the masked value and extraFlags is raw, while the other two
                // branches mask extraFlags and pass changedFlags raw. With changedFlags 4 and
                // extraFlags 2, SplashScreen gets A(5) and 2, and the player calls get 4 and A(3).
                ComposeWidgetsKt.SplashScreen(X.m_2.A(this.changedFlags | 1),
                        this.extraFlags, composer, this.text, this.modifier);
                return v4.M_2.a;
            case 1:
                X.v_2 composer2 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                PlayerScreenKt.showNextEpisodeCard(this.changedFlags,
                        X.m_2.A(this.extraFlags | 1), composer2, this.text, this.modifier);
                return v4.M_2.a;
            default:
                X.v_2 composer3 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                PlayerUiKt.showNextEpisodeHint(this.changedFlags, X.m_2.A(this.extraFlags | 1),
                        composer3, this.text, this.modifier);
                return v4.M_2.a;
        }
    }
}
