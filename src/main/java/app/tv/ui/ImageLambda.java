/*
 * Holds the arguments of a ComposeWidgetsKt.NetworkImage call and replays it from invoke. The
 * first invoke argument, the $$changed value adjusted through X.m_2.A, and the $$default bits are
 * appended at the end.
 */
package app.tv.ui;

public final class ImageLambda implements Q4.p_2 {
    public final String $url;
    public final String $contentDescription;
    public final n0.r_2 $modifier;
    public final float $scale;
    public final float $alpha;
    public final androidx.compose.ui.layout.o_2 $contentScale;
    public final n0.d_2 $alignment;
    public final int $$changed;
    public final int $$default;

    public ImageLambda(String url, String contentDescription, n0.r_2 modifier, float scale, float alpha,
            androidx.compose.ui.layout.o_2 contentScale, n0.d_2 alignment, int changed, int defaults) {
        this.$url = url;
        this.$contentDescription = contentDescription;
        this.$modifier = modifier;
        this.$scale = scale;
        this.$alpha = alpha;
        this.$contentScale = contentScale;
        this.$alignment = alignment;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).getClass();
        // Only $$changed gets bit 0 forced, so a stored 2 is passed to X.m_2.A as 3.
        int changedFlags = X.m_2.A(this.$$changed | 1);
        n0.d_2 alignment = this.$alignment;
        // $$default goes through untouched: it is neither OR-ed nor passed through X.m_2.A.
        int defaultFlags = this.$$default;
        ComposeWidgetsKt.NetworkImage(this.$url, $contentDescription, $modifier, $scale, $alpha, $contentScale,
                alignment, composer, changedFlags, defaultFlags);
        return v4.M_2.a;
    }
}
