/*
 * Keeps the arguments for one ComposeWidgetsKt.showSelectableChip call and makes that call
 * whenever invoke runs, passing the first argument through as the composer.
 */
package app.tv.ui;

public final class IndexedLambda implements Q4.p_2 {
    public final boolean enabled;
    public final int index;
    public final int count;
    public final Q4.a_2 onClick;
    public final n0.r_2 modifier;
    public final int changedFlags;

    public IndexedLambda(boolean enabled, int index, int count, Q4.a_2 onClick, n0.r_2 modifier,
            int changedFlags) {
        this.enabled = enabled;
        this.index = index;
        this.count = count;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument throws when it is unboxed, before the chip call is reached.
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        // changedFlags has its lowest bit forced on before X.m_2.A, so 2 becomes 3.
        ComposeWidgetsKt.showSelectableChip(this.enabled, this.index, this.count, this.onClick, this.modifier, composer,
                X.m_2.A(this.changedFlags | 1));
        return v4.M_2.a;
    }
}
