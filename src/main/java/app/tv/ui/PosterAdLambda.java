/*
 * Serves two uses from one class. Kind 0 draws ComposeWidgetsKt.PosterAdItem from a stored
 * PosterAd, and any other kind draws ComposeWidgetsKt.RoundedButton from a stored callback; both
 * paths pass the same three floats and modifier.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.dto.PosterAd;

public final class PosterAdLambda implements Q4.p_2 {
    public final int kind;
    public final Object source;
    /**
     * The three float fields take the constructor's second, third and fourth arguments in that
     * order, whatever the parameter names, and reach the callee in that same order.
     */
    public final float offsetX;
    public final float offsetY;
    public final float spacing;
    public final n0.r_2 modifier;
    public final int changedFlags;

    // source is a PosterAd for kind 0, a click callback otherwise
    public PosterAdLambda(Object source, float minWidth, float maxWidth, float aspectRatio, n0.r_2 modifier,
            int changedFlags, int kind) {
        this.kind = kind;
        this.source = source;
        this.offsetX = minWidth;
        this.offsetY = maxWidth;
        this.spacing = aspectRatio;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                // If kind is 0 but source is not a PosterAd, this cast throws ClassCastException;
                // the default branch likewise needs source to be a Q4.a_2.
                ComposeWidgetsKt.PosterAdItem((PosterAd) this.source, this.offsetX, this.offsetY, this.spacing,
                        this.modifier, composer, X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
            default:
                X.v_2 composer2 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                ComposeWidgetsKt.RoundedButton((Q4.a_2) this.source, this.offsetX, this.offsetY,
                        this.spacing, this.modifier, composer2,
                        X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
        }
    }
}
