/*
 * Replays one of two calls from one set of fields, picked by the constructor used. Kind 0 draws
 * ComposeWidgetsKt.FeaturedSlideCard from a VideoItem and a summary; kind 1 calls
 * androidx.compose.foundation.layout.k_2.a with a modifier, a focusRequester, a focused flag and a
 * layoutBody.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.dto.VideoItem;

public final class VideoItemContentLambda implements Q4.p_2 {
    public final int kind;
    /**
     * item and extra are typed Object because their contents differ by kind: a VideoItem and a
     * String for kind 0, an n0.d_2 and a g0.e_2 for kind 1.
     */
    public final Object item;
    public final Object extra;
    public final n0.r_2 modifier;
    /**
     * Holds the selected flag for kind 0 and the focused flag for kind 1.
     */
    public final boolean enabled;
    public final int changedFlags;

    // FeaturedSlideCard lambda
    public VideoItemContentLambda(VideoItem item, String summary, n0.r_2 modifier, boolean selected,
            int changedFlags) {
        this.kind = 0;
        this.item = item;
        this.extra = summary;
        this.modifier = modifier;
        this.enabled = selected;
        this.changedFlags = changedFlags;
    }

    // foundation layout lambda
    public VideoItemContentLambda(n0.r_2 modifier2, n0.d_2 focusRequester, boolean focused,
            g0.e_2 layoutBody, int changedFlags) {
        this.kind = 1;
        this.modifier = modifier2;
        this.item = focusRequester;
        this.enabled = focused;
        this.extra = layoutBody;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                ComposeWidgetsKt.FeaturedSlideCard((VideoItem) this.item, (String) this.extra, this.modifier,
                        this.enabled, composer, X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
            // Only kind 1 reaches here, and the casts succeed because that constructor stored
            // exactly these types.
            default:
                X.v_2 composer2 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                androidx.compose.foundation.layout.k_2.a(this.modifier, (n0.d_2) this.item, this.enabled,
                        (g0.e_2) this.extra, composer2, X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
        }
    }
}
