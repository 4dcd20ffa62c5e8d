/*
 * Captures the seventeen arguments of one ComposeWidgetsKt.PosterVideoList call, plus two change
 * masks and a default mask, and repeats that call with the Composer it receives, passing arguments
 * in the same order the constructor takes them.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridContentLambda2 implements Function2 {
    public final List items;
    public final Function1 onItemClick;
    public final n0.r_2 modifier;
    public final float itemWidth;
    public final float itemHeight;
    public final s0.C_2 focusRequester;
    public final Function0 onLoadMore;
    public final float spacing;
    public final String title;
    public final Function2 header;
    public final Function1 onFocus;
    public final Function1 onLongClick;
    public final Integer selectedIndex;
    public final Function0 onBack;
    public final s0.C_2 listFocusRequester;
    public final Function0 onRefresh;
    public final Function0 onRetry;
    public final int changed;
    /**
     * Change bits for parameters past the tenth; at three bits each after the reserved bit 0, the
     * first int covers items through header and this one covers the remaining seven, onFocus
     * through onRetry.
     */
    public final int changed1;
    /**
     * Default mask forwarded unchanged, so any parameter the first caller omitted is omitted again
     * on the re-run.
     */
    public final int defaults;

    public GridContentLambda2(List items, Function1 onItemClick, n0.r_2 modifier, float itemWidth, float itemHeight,
            s0.C_2 focusRequester, Function0 onLoadMore, float spacing, String title, Function2 header,
            Function1 onFocus, Function1 onLongClick, Integer selectedIndex, Function0 onBack,
            s0.C_2 listFocusRequester, Function0 onRefresh, Function0 onRetry, int changed, int changed1,
            int defaults) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.modifier = modifier;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.focusRequester = focusRequester;
        this.onLoadMore = onLoadMore;
        this.spacing = spacing;
        this.title = title;
        this.header = header;
        this.onFocus = onFocus;
        this.onLongClick = onLongClick;
        this.selectedIndex = selectedIndex;
        this.onBack = onBack;
        this.listFocusRequester = listFocusRequester;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer only as a check; its value is unused.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the first mask only; a stored 0 goes in as 1.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second mask is normalised without any added bit.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ComposeWidgetsKt.PosterVideoList(this.items, this.onItemClick, this.modifier, this.itemWidth, this.itemHeight,
                this.focusRequester, this.onLoadMore, this.spacing, this.title, this.header, this.onFocus,
                this.onLongClick, this.selectedIndex, this.onBack, this.listFocusRequester, this.onRefresh,
                this.onRetry, composer, changedFlags, changedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
