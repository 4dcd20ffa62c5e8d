/*
 * Captures the full argument list of ComposeWidgetsKt.FeaturedSlideContent (a video item, its list
 * and position, callbacks, styles and flags) so invoke can repeat that call. Every invoke passes
 * the same captured values; only the composer comes from the caller.
 */
package app.tv.ui;

import app.theme.ContentAlignments;
import com.velbevo.tvbox.data.dto.VideoItem;

import java.util.List;

public final class VideoDetailLambda implements Q4.p_2 {
    public final VideoItem item;
    public final String title;
    public final List items;
    /**
     * position is forwarded as given. Nothing here checks it against the size of items, so an
     * empty list with position 0 is passed on unchanged.
     */
    public final int position;
    public final boolean enabled;
    public final Q4.l_2 onSelect;
    public final Q4.l_2 onLongSelect;
    public final s0.C_2 titleStyle;
    public final s0.C_2 textStyle;
    public final Q4.a_2 onClose;
    public final s0.C_2 iconStyle;
    public final boolean visible;
    public final boolean loading;
    public final int changedFlags;
    public final int defaultFlags;

    public VideoDetailLambda(VideoItem item, String title, List items, int position, boolean enabled,
            Q4.l_2 onSelect, Q4.l_2 onLongSelect, s0.C_2 titleStyle, s0.C_2 textStyle,
            Q4.a_2 onClose, s0.C_2 iconStyle, boolean visible, boolean loading,
            int changedFlags, int defaultFlags) {
        float f = ContentAlignments.defaultSpacing;
        this.item = item;
        this.title = title;
        this.items = items;
        this.position = position;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onLongSelect = onLongSelect;
        this.titleStyle = titleStyle;
        this.textStyle = textStyle;
        this.onClose = onClose;
        this.iconStyle = iconStyle;
        this.visible = visible;
        this.loading = loading;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fails unless the first argument is an X.v_2, and the second argument must be a
        // non-null Integer even though its value is dropped.
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        float spacing = ContentAlignments.defaultSpacing;
        // changedFlags gets its lowest bit set before X.m_2.A (12 becomes 13), while defaultFlags
        // goes through X.m_2.A as is.
        ComposeWidgetsKt.FeaturedSlideContent(this.item, this.title, this.items, this.position, this.enabled,
                this.onSelect, this.onLongSelect, this.titleStyle, this.textStyle, this.onClose, this.iconStyle,
                this.visible, this.loading, composer, X.m_2.A(this.changedFlags | 1),
                X.m_2.A(this.defaultFlags));
        return v4.M_2.a;
    }
}
