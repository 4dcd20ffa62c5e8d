/*
 * Replays one of two calls on a stored modifier: kind 0 calls
 * ComposeWidgetsKt.showPlaceholderIcon, and any other kind calls
 * androidx.compose.foundation.layout.p_2.a.
 */
package app.tv.ui;

public final class ModifierLambda implements Q4.p_2 {
    public final int kind;
    public final n0.r_2 modifier;
    public final int changedFlags;

    public ModifierLambda(n0.r_2 modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                // Both branches set the lowest bit of changedFlags before X.m_2.A, so 0 becomes 1.
                ComposeWidgetsKt.showPlaceholderIcon(this.modifier, composer,
                        X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
            // Any kind other than 0, such as 1 or -1, lands here.
            default:
                X.v_2 composer2 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                androidx.compose.foundation.layout.p_2.a(this.modifier, composer2, X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
        }
    }
}
