/*
 * Holds the thirteen arguments of one ComposeWidgetsKt.showVideoGrid call and two change masks,
 * and calls it again with the given Composer when invoked; no default mask is stored or passed, so
 * the target receives exactly two masks.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListScreenLambda implements Function2 {
    public final List items;
    public final Function1 onItemClick;
    public final Map itemStates;
    public final boolean enabled;
    public final boolean visible;
    public final int columnCount;
    public final int focusIndex;
    public final Function0 onLoadMore;
    public final n0.r_2 modifier;
    public final Function2 header;
    public final androidx.compose.foundation.layout.n0_2 contentPadding;
    public final Function0 onBack;
    public final s0.C_2 focusRequester;
    public final int changed;
    /**
     * Covers the three parameters after the tenth, contentPadding, onBack and focusRequester, at
     * three bits each.
     */
    public final int changed1;

    public ListScreenLambda(List items, Function1 onItemClick, Map itemStates, boolean enabled, boolean visible,
            int columnCount, int focusIndex, Function0 onLoadMore, n0.r_2 modifier, Function2 header,
            androidx.compose.foundation.layout.n0_2 contentPadding, Function0 onBack, s0.C_2 focusRequester,
            int changed, int changed1) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.itemStates = itemStates;
        this.enabled = enabled;
        this.visible = visible;
        this.columnCount = columnCount;
        this.focusIndex = focusIndex;
        this.onLoadMore = onLoadMore;
        this.modifier = modifier;
        this.header = header;
        this.contentPadding = contentPadding;
        this.onBack = onBack;
        this.focusRequester = focusRequester;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Of the two arguments only the Composer is used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the first mask before normalisation, so 16 becomes 17, and the
        // re-run executes instead of being skipped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second mask gets no forced bit, as bit 0 has meaning only in the first.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ComposeWidgetsKt.showVideoGrid(this.items, this.onItemClick, this.itemStates, this.enabled, this.visible,
                this.columnCount, this.focusIndex, this.onLoadMore, this.modifier, this.header, this.contentPadding,
                this.onBack, this.focusRequester, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
