/*
 * Holds the arguments of one ComposeWidgetsKt.LoadMoreIndicator call and repeats that call each
 * time invoke runs, returning v4.M_2.a.
 */
package app.tv.ui;

public final class BoolFlagsLambda implements Q4.p_2 {
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public BoolFlagsLambda(boolean enabled, int changedFlags, int defaultFlags) {
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        // Forcing the lowest bit turns changedFlags 4 into 5 before X.m_2.A; defaultFlags is
        // passed untouched.
        ComposeWidgetsKt.LoadMoreIndicator(this.enabled, composer, X.m_2.A(this.changedFlags | 1),
                this.defaultFlags);
        return v4.M_2.a;
    }
}
