/*
 * Stores a url, a title, two long values and a modifier, and replays them into
 * ComposeWidgetsKt.TitleBlock on every invoke.
 */
package app.tv.ui;

public final class PositionLambda implements Q4.p_2 {
    public final String url;
    public final String title;
    /**
     * positionMs and durationMs are passed on as given. Nothing here checks that either is
     * non-negative or that the position stays within the duration.
     */
    public final long positionMs;
    public final long durationMs;
    public final n0.r_2 modifier;
    public final int changedFlags;

    public PositionLambda(String url, String title, long positionMs, long durationMs, n0.r_2 modifier,
            int changedFlags) {
        this.url = url;
        this.title = title;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        ComposeWidgetsKt.TitleBlock(this.url, this.title, this.positionMs, this.durationMs, this.modifier, composer,
                X.m_2.A(this.changedFlags | 1));
        return v4.M_2.a;
    }
}
