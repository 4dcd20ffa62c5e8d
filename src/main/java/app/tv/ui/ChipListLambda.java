/*
 * Captures every argument of a ComposeWidgetsKt.ContinueWatchingRow call in final fields, so
 * invoke can repeat that call later with its first argument as the composer. The kind field is
 * stored but does not change what invoke does.
 */
package app.tv.ui;

import java.util.List;

public final class ChipListLambda implements Q4.p_2 {
    public final int kind;
    public final List items;
    public final Q4.l_2 onSelect;
    public final n0.r_2 modifier;
    public final s0.C_2 titleStyle;
    public final float spacing;
    public final float padding;
    public final boolean enabled;
    public final String label;
    public final Q4.p_2 content;
    public final Q4.l_2 onLongSelect;
    public final Integer selectedIndex;
    public final Q4.a_2 onClose;
    public final s0.C_2 textStyle;
    public final Q4.a_2 onDismiss;
    public final int changedFlags;
    public final int defaultFlags;

    public ChipListLambda(List items, Q4.l_2 onSelect, n0.r_2 modifier, s0.C_2 titleStyle,
            float spacing, float padding, boolean enabled, String label, Q4.p_2 content,
            Q4.l_2 onLongSelect, Integer selectedIndex, Q4.a_2 onClose, s0.C_2 textStyle,
            Q4.a_2 onDismiss, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.titleStyle = titleStyle;
        this.spacing = spacing;
        this.padding = padding;
        this.enabled = enabled;
        this.label = label;
        this.content = content;
        this.onLongSelect = onLongSelect;
        this.selectedIndex = selectedIndex;
        this.onClose = onClose;
        this.textStyle = textStyle;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Case 0 and default share one body, so every kind value, including negative or unknown
        // ones, reaches the same call.
        switch (this.kind) {
            case 0:
            default:
                // The cast throws ClassCastException if the first argument is not an X.v_2. The
                // second argument must be a non-null Integer; its value is read and then ignored.
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                // changedFlags gets its lowest bit set before X.m_2.A (for example 8 becomes 9),
                // while defaultFlags goes through X.m_2.A unchanged.
                ComposeWidgetsKt.ContinueWatchingRow(this.items, this.onSelect, this.modifier, this.titleStyle,
                        this.spacing, this.padding, this.enabled, this.label, this.content, this.onLongSelect,
                        this.selectedIndex, this.onClose, this.textStyle, this.onDismiss, composer,
                        X.m_2.A(this.changedFlags | 1),
                        X.m_2.A(this.defaultFlags));
                return v4.M_2.a;
        }
    }
}
