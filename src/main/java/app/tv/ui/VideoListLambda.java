/*
 * Captures every argument of one ComposeWidgetsKt.FeaturedCarousel call so invoke can repeat it
 * with the caller's composer. Whatever value kind holds, invoke takes the single shared branch.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.dto.VideoItem;

import java.util.List;

public final class VideoListLambda implements Q4.p_2 {
    public final int kind;
    public final List items;
    /**
     * position is not checked against items here, so an empty list or an out-of-range position is
     * passed on unchanged.
     */
    public final int position;
    public final Q4.l_2 onPlay;
    public final Q4.l_2 onFavorite;
    public final Q4.l_2 onChange;
    public final String title;
    public final n0.r_2 modifier;
    public final s0.C_2 textStyle;
    public final s0.C_2 titleStyle;
    public final Q4.a_2 onRetry;
    public final s0.C_2 iconStyle;
    public final boolean favorite;
    public final VideoItem item;
    public final boolean loading;
    /**
     * The three masks are forwarded in three ways: changedFlags gets its lowest bit set and goes
     * through X.m_2.A, defaultFlags goes through X.m_2.A alone, and extraFlags is passed raw.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    // FeaturedCarousel lambda
    public VideoListLambda(List items, int position, Q4.l_2 onPlay, Q4.l_2 onFavorite, Q4.l_2 onChange,
            String title, n0.r_2 modifier, s0.C_2 textStyle, s0.C_2 titleStyle, Q4.a_2 onRetry,
            s0.C_2 iconStyle, boolean favorite, VideoItem item, boolean loading,
            int changedFlags, int defaultFlags, int extraFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.position = position;
        this.onPlay = onPlay;
        this.onFavorite = onFavorite;
        this.onChange = onChange;
        this.title = title;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.titleStyle = titleStyle;
        this.onRetry = onRetry;
        this.iconStyle = iconStyle;
        this.favorite = favorite;
        this.item = item;
        this.loading = loading;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0, 1, 2 and default share one body, so kind 7 or -1 behaves exactly like kind 0.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            default:
                // The second argument is unboxed only to check that it is a non-null Integer, and
                // a first argument of the wrong type fails this cast.
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                ComposeWidgetsKt.FeaturedCarousel(this.items, this.position, this.onPlay, this.onFavorite,
                        this.onChange, this.title, this.modifier, this.textStyle, this.titleStyle, this.onRetry,
                        this.iconStyle, this.favorite, this.item, this.loading, composer,
                        X.m_2.A(this.changedFlags | 1),
                        X.m_2.A(this.defaultFlags), this.extraFlags);
                return v4.M_2.a;
        }
    }
}
