/*
 * Keeps the arguments of a ComposeWidgetsKt.Chip call so invoke can replay it, passing the first
 * invoke argument through and sending $$changed, with bit 0 set, through X.m_2.A.
 */
package app.tv.ui;

public final class ChipLambda implements Q4.p_2 {
    public final String $text;
    public final int $count;
    public final boolean $selected;
    public final Q4.a_2 $onClick;
    public final n0.r_2 $modifier;
    public final int $position;
    public final int $total;
    public final int $$changed;

    public ChipLambda(String text, int count, boolean selected, Q4.a_2 onClick, n0.r_2 modifier, int position,
            int total, int changed) {
        this.$text = text;
        this.$count = count;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$position = position;
        this.$total = total;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).getClass();
        // A stored $$changed of 4 reaches X.m_2.A as 5; the second invoke argument only has to be
        // a non-null Integer.
        int changedFlags = X.m_2.A(this.$$changed | 1);
        int position = this.$position;
        int total = this.$total;
        ComposeWidgetsKt.Chip(this.$text, $count, $selected, $onClick, $modifier, position, total, composer,
                changedFlags);
        return v4.M_2.a;
    }
}
