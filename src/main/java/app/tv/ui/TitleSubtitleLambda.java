/*
 * Shares one set of captured arguments between two button calls: kind 0 replays
 * ComposeWidgetsKt.showActionButton, and any other kind replays
 * ComposeWidgetsKt.showFullWidthButton, with identical argument lists.
 */
package app.tv.ui;

public final class TitleSubtitleLambda implements Q4.p_2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final Q4.a_2 onClick;
    public final n0.r_2 modifier;
    public final int changedFlags;

    public TitleSubtitleLambda(String title, String subtitle, String hint, Q4.a_2 onClick,
            n0.r_2 modifier, int changedFlags, int kind) {
        // kind comes from the last parameter. Both branches read the same fields, so changing kind
        // changes only which function is called.
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                X.v_2 composer = (X.v_2) obj;
                ((Integer) obj2).intValue();
                ComposeWidgetsKt.showActionButton(this.title, this.subtitle, this.hint, this.onClick, this.modifier,
                        composer, X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
            // Any nonzero kind, including negative values, selects the full-width variant;
            // changedFlags 0 still reaches X.m_2.A as 1.
            default:
                X.v_2 composer2 = (X.v_2) obj;
                ((Integer) obj2).intValue();
                ComposeWidgetsKt.showFullWidthButton(this.title, this.subtitle, this.hint, this.onClick, this.modifier,
                        composer2, X.m_2.A(this.changedFlags | 1));
                return v4.M_2.a;
        }
    }
}
