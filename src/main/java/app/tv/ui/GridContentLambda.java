/*
 * Captures every argument of a ComposeWidgetsKt.GridContent call, from the video list through
 * onRetry, and repeats that call from invoke in the same order. The first invoke argument and the
 * flag value derived from $$changed follow at the end, and each call returns v4.M_2.a.
 */
package app.tv.ui;

import java.util.List;

public final class GridContentLambda implements Q4.p_2 {
    public final List $videos;
    public final Q4.l_2 $onVideoClick;
    public final boolean $enabled;
    public final boolean $refreshing;
    public final int $columns;
    public final int $rows;
    public final Q4.a_2 $onLoad;
    public final n0.r_2 $modifier;
    public final androidx.compose.foundation.layout.n0_2 $contentPadding;
    public final Q4.a_2 $onRetry;
    public final int $$changed;

    public GridContentLambda(List videos, Q4.l_2 onVideoClick, boolean enabled, boolean refreshing, int columns,
            int rows, Q4.a_2 onLoad, n0.r_2 modifier, androidx.compose.foundation.layout.n0_2 contentPadding,
            Q4.a_2 onRetry, int changed) {
        this.$videos = videos;
        this.$onVideoClick = onVideoClick;
        this.$enabled = enabled;
        this.$refreshing = refreshing;
        this.$columns = columns;
        this.$rows = rows;
        this.$onLoad = onLoad;
        this.$modifier = modifier;
        this.$contentPadding = contentPadding;
        this.$onRetry = onRetry;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second invoke argument is cast to Integer and touched with getClass, which throws
        // for a wrong type or for null; its value never reaches GridContent.
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 means an even stored value such as 0 is passed to X.m_2.A as 1, while odd
        // values pass unchanged.
        int changedFlags = X.m_2.A(this.$$changed | 1);
        androidx.compose.foundation.layout.n0_2 contentPadding = this.$contentPadding;
        Q4.a_2 onRetry = this.$onRetry;
        ComposeWidgetsKt.GridContent(this.$videos, $onVideoClick, $enabled, $refreshing, $columns, $rows, $onLoad,
                $modifier, contentPadding, onRetry, composer, changedFlags);
        return v4.M_2.a;
    }
}
