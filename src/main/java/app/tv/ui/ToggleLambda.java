/*
 * Stores a callback, a boolean and a modifier-like value for one of five calls, and invoke repeats
 * the call chosen by $kind. Kinds 0 to 3 call NavTabItem, NavTabIcon, ControlButtons.ControlButton
 * and androidx.compose.foundation.text.selection.i_2.c, passing the flags first, then $onClick,
 * the first invoke argument, $modifier and $active. Any other kind calls
 * androidx.compose.foundation.text.selection.I_2.b with $active first and the flags last. The
 * constructor that ran decides $kind.
 */
package app.tv.ui;

import app.controls.ControlButtons;

public final class ToggleLambda implements Q4.p_2 {
    public final int $kind;
    public final Object $onClick;
    public final boolean $active;
    public final Object $modifier;
    public final int $$changed;

    /**
     * Picks kind 1; it differs from the kind-3 constructor only in parameter order, which is how
     * overload resolution tells them apart.
     */
    public ToggleLambda(Q4.a_2 onClick, boolean active, n0.r_2 modifier, int changed) {
        this.$kind = 1;
        this.$onClick = onClick;
        this.$active = active;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.$kind;
        X.v_2 composer = (X.v_2) obj;
        // The cast accepts null, but every branch then calls a method on this value, so a null
        // second argument throws NullPointerException.
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0:
                {
                    changed.getClass();
                    ComposeWidgetsKt.NavTabItem(X.m_2.A($$changed | 1), (Q4.a_2) $onClick, composer,
                            (n0.r_2) this.$modifier, this.$active);
                    return v4.M_2.a;
                }
            case 1:
                {
                    changed.getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    boolean active = this.$active;
                    n0.r_2 modifier = (n0.r_2) this.$modifier;
                    ComposeWidgetsKt.NavTabIcon(changedFlags, (Q4.a_2) $onClick, composer, modifier, active);
                    return v4.M_2.a;
                }
            case 2:
                {
                    changed.getClass();
                    ControlButtons.ControlButton(X.m_2.A($$changed | 1), (Q4.a_2) $onClick, composer,
                            (n0.r_2) this.$modifier, this.$active);
                    return v4.M_2.a;
                }
            case 3:
                {
                    changed.intValue();
                    int changedFlags = X.m_2.A($$changed | 1);
                    n0.r_2 modifier = (n0.r_2) this.$modifier;
                    androidx.compose.foundation.text.selection.i_2.c(changedFlags, (Q4.a_2) $onClick, composer,
                            modifier, this.$active);
                    return v4.M_2.a;
                }
            default:
                {
                    changed.getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    // This branch needs $modifier to be a text.selection.p0_2 and $onClick to be
                    // an h1.j_2; only the Object-typed constructor can store those.
                    androidx.compose.foundation.text.selection.p0_2 modifier = (androidx.compose.foundation.text.selection.p0_2) this.$modifier;
                    androidx.compose.foundation.text.selection.I_2.b(this.$active, (h1.j_2) $onClick, modifier,
                            composer, changedFlags);
                    return v4.M_2.a;
                }
        }
    }

    public ToggleLambda(n0.r_2 modifier, Q4.a_2 onClick, boolean active, int changed) {
        this.$kind = 3;
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$active = active;
        this.$$changed = changed;
    }

    /**
     * Any kind can be given; values other than 0 to 3 reach the default branch.
     */
    public ToggleLambda(boolean active, Object onClick, Object modifier, int changed, int kind) {
        this.$kind = kind;
        this.$active = active;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = changed;
    }
}
