/*
 * Holds a name, a click callback, a modifier, a flag and an index, and forwards them to
 * ComposeWidgetsKt.FilterChip each time invoke runs.
 */
package app.tv.ui;

public final class NamedIndexLambda implements Q4.p_2 {
    public final String name;
    public final Q4.a_2 onClick;
    public final n0.r_2 modifier;
    public final boolean enabled;
    public final int changedFlags;
    public final int index;

    public NamedIndexLambda(String name, Q4.a_2 onClick, n0.r_2 modifier, boolean enabled,
            int changedFlags, int index) {
        this.name = name;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        // Only changedFlags passes through X.m_2.A, after its lowest bit is set (6 becomes 7);
        // index goes last, unchanged.
        ComposeWidgetsKt.FilterChip(this.name, this.onClick, this.modifier, this.enabled, composer,
                X.m_2.A(this.changedFlags | 1), this.index);
        return v4.M_2.a;
    }
}
