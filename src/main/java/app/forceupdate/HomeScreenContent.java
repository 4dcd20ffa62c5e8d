/*
 * Restart lambda that re-runs `ForceUpdateScreen` with the captured logo URL, title, logo
 * resource, label, subtitle and modifier. `invoke` casts its first argument to the composer. The
 * second argument only has to be a non-null Integer, because `getClass` is called on it and its
 * value is ignored. The stored flags, with bit 0 set, are passed through `X.m_2.A`, and the call
 * returns `M_2.a`.
 */
package app.forceupdate;

import v4.M_2;

public final class HomeScreenContent implements Q4.p_2 {
    public final int $$changed;
    public final String $label;
    public final String $logoUrl;
    public final n0.r_2 $modifier;
    public final int $logoRes;
    public final String $subtitle;
    public final String $title;

    public HomeScreenContent(String logoUrl, String title, int logoRes, String label, String subtitle, n0.r_2 modifier, int changed) {
        this.$logoUrl = logoUrl;
        this.$title = title;
        this.$logoRes = logoRes;
        this.$label = label;
        this.$subtitle = subtitle;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        X.v_2 composer = (X.v_2) composerArg;
        ((Integer) changedArg).getClass();
        M_2 unit = M_2.a;
        ForceUpdateKt.ForceUpdateScreen(this.$logoUrl, this.$title, this.$logoRes, this.$label, this.$subtitle, this.$modifier, composer, X.m_2.A(this.$$changed | 1));
        return unit;
    }
}
