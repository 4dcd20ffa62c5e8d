/*
 * Replays one of two card calls from shared Object fields, with kind fixed by the constructor:
 * kind 0 calls ComposeWidgetsKt.VideoCard, and kind 1 calls SettingsComponents.SettingsActionCard.
 * Because field types vary by kind, invoke casts each Object field back to what its constructor
 * stored.
 */
package app.tv.ui;

import app.cache2.SettingsComponents;
import com.velbevo.tvbox.data.dto.VideoItem;

public final class VideoPanelLambda implements Q4.p_2 {
    public final int kind;
    public final Object item;
    public final boolean enabled;
    public final Q4.a_2 onSelect;
    public final Q4.a_2 onDismiss;
    public final boolean selected;
    /**
     * For kind 0, label, extra and modifier hold s0.C_2 values; for kind 1, label and extra are
     * Strings and modifier is an n0.r_2.
     */
    public final Object label;
    public final Object extra;
    /**
     * tag is a Q4.a_2 for kind 0 and a String for kind 1.
     */
    public final Object tag;
    public final Object modifier;
    public final int changedFlags;
    public final int defaultFlags;

    // VideoCard lambda
    public VideoPanelLambda(VideoItem item, boolean enabled, Q4.a_2 onSelect, Q4.a_2 onDismiss,
            boolean selected, s0.C_2 label, s0.C_2 extra, Q4.a_2 tag, s0.C_2 modifier,
            int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.item = item;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.selected = selected;
        this.label = label;
        this.extra = extra;
        this.tag = tag;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    // SettingsActionCard lambda
    public VideoPanelLambda(String item, String tag, String label, String extra, boolean enabled, boolean selected,
            Q4.a_2 onSelect, Q4.a_2 onDismiss, n0.r_2 modifier, int changedFlags,
            int defaultFlags) {
        this.kind = 1;
        this.item = item;
        this.tag = tag;
        this.label = label;
        this.extra = extra;
        this.enabled = enabled;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                // changedFlags gets its lowest bit set and goes through X.m_2.A, while
                // defaultFlags goes last without X.m_2.A; the default branch does the same.
                ComposeWidgetsKt.VideoCard((VideoItem) this.item, this.enabled, this.onSelect, this.onDismiss,
                        this.selected, (s0.C_2) this.label, (s0.C_2) this.extra,
                        (Q4.a_2) this.tag, (s0.C_2) this.modifier, composer,
                        X.m_2.A(this.changedFlags | 1), this.defaultFlags);
                return v4.M_2.a;
            // Any kind other than 0 reaches here. Only the String-based constructor sets such a
            // kind, so item, tag, label and extra are Strings here.
            default:
                X.v_2 composer2 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                SettingsComponents.SettingsActionCard((String) this.item, (String) this.tag, (String) this.label,
                        (String) this.extra, this.enabled, this.selected, this.onSelect, this.onDismiss,
                        (n0.r_2) this.modifier, composer2,
                        X.m_2.A(this.changedFlags | 1), this.defaultFlags);
                return v4.M_2.a;
        }
    }
}
