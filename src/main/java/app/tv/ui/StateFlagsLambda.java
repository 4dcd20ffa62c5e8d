/*
 * Keeps a NavItem with its flags, click callback and modifier, and runs
 * ComposeWidgetsKt.NavItemCard with them, using the first argument as composer, whenever invoke is
 * called.
 */
package app.tv.ui;

import app.nav.NavItem;

public final class StateFlagsLambda implements Q4.p_2 {
    public final NavItem state;
    public final boolean enabled;
    public final Q4.a_2 onClick;
    public final n0.r_2 modifier;
    public final boolean selected;
    public final boolean visible;
    public final int changedFlags;

    public StateFlagsLambda(NavItem state, boolean enabled, Q4.a_2 onClick, n0.r_2 modifier,
            boolean selected, boolean visible, int changedFlags) {
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.selected = selected;
        this.visible = visible;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null or non-Integer second argument throws here, before NavItemCard is reached.
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        // changedFlags reaches X.m_2.A with its lowest bit set; for example, 10 becomes 11.
        ComposeWidgetsKt.NavItemCard(this.state, this.enabled, this.onClick, this.modifier, this.selected, this.visible,
                composer, X.m_2.A(this.changedFlags | 1));
        return v4.M_2.a;
    }
}
