/*
 * Holds a text, a float, a modifier and one extra object, and replays either
 * ComposeWidgetsKt.showNameAvatar or VideoDetailScreens.resumeProgress depending on kind. The
 * constructor used fixes kind, and with it the type of extra, so the casts in invoke match.
 */
package app.tv.ui;

import app.detail.VideoDetailScreens;

public final class TextWeightLambda implements Q4.p_2 {
    public final int kind;
    public final String text;
    public final float weight;
    /**
     * Holds a String when kind is 0 and a Q4.a_2 when kind is 1; invoke casts it back to the
     * matching type.
     */
    public final Object extra;
    public final n0.r_2 modifier;
    public final int changedFlags;

    // showNameAvatar lambda
    public TextWeightLambda(String text, String extra, n0.r_2 modifier, float weight, int changedFlags) {
        this.kind = 0;
        this.text = text;
        this.extra = extra;
        this.modifier = modifier;
        this.weight = weight;
        this.changedFlags = changedFlags;
    }

    // resumeProgress lambda
    public TextWeightLambda(String text, float weight, Q4.a_2 extra, n0.r_2 modifier,
            int changedFlags) {
        this.kind = 1;
        this.text = text;
        this.weight = weight;
        this.extra = extra;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                ComposeWidgetsKt.showNameAvatar(this.text, (String) this.extra, this.modifier, this.weight, composer,
                        X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
            // Only kind 1 is set apart from 0 by the constructors, so this branch serves it. Both
            // branches mask changedFlags, which turns 0 into 1 before X.m_2.A.
            default:
                X.v_2 composer2 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                VideoDetailScreens.resumeProgress(this.text, this.weight, (Q4.a_2) this.extra, this.modifier,
                        composer2, X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
        }
    }
}
