/*
 * Keeps the arguments of a ComposeWidgetsKt.SectionHeader call and repeats it from invoke, adding
 * the first invoke argument and both flag values at the end.
 */
package app.tv.ui;

public final class TextLambda implements Q4.p_2 {
    public final String $title;
    public final String $subtitle;
    public final n0.r_2 $modifier;
    public final float $horizontalPadding;
    public final float $verticalPadding;
    public final int $$changed;
    public final int $$default;

    public TextLambda(String title, String subtitle, n0.r_2 modifier, float horizontalPadding,
            float verticalPadding, int changed, int defaults) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$modifier = modifier;
        this.$horizontalPadding = horizontalPadding;
        this.$verticalPadding = verticalPadding;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null or non-Integer second argument throws here, before SectionHeader runs.
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced only on $$changed, so a stored 0 is passed to X.m_2.A as 1; $$default is
        // passed as stored.
        int changedFlags = X.m_2.A(this.$$changed | 1);
        float verticalPadding = this.$verticalPadding;
        int defaultFlags = this.$$default;
        ComposeWidgetsKt.SectionHeader(this.$title, $subtitle, $modifier, $horizontalPadding, verticalPadding,
                composer, changedFlags, defaultFlags);
        return v4.M_2.a;
    }
}
