/*
 * Stores the eleven arguments of one ComposeWidgetsKt.FilterRow call with its two change masks and
 * default mask, and re-issues that call with the Composer it is given when invoked.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterRowLambda implements Function2 {
    public final String title;
    public final String value;
    public final List options;
    public final String label;
    public final Function1 onSelect;
    public final n0.r_2 modifier;
    public final s0.C_2 focusRequester;
    public final s0.C_2 nextFocusRequester;
    public final boolean enabled;
    public final boolean expanded;
    public final boolean compact;
    public final int changed;
    /**
     * Second change mask: Compose packs three bits per parameter after a reserved bit 0, so one
     * int holds ten parameters and FilterRow's eleventh, compact, spills into this one.
     */
    public final int changed1;
    public final int defaults;

    public FilterRowLambda(String title, String value, List options, String label, Function1 onSelect,
            n0.r_2 modifier, s0.C_2 focusRequester, s0.C_2 nextFocusRequester, boolean enabled, boolean expanded,
            boolean compact, int changed, int changed1, int defaults) {
        this.title = title;
        this.value = value;
        this.options = options;
        this.label = label;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.nextFocusRequester = nextFocusRequester;
        this.enabled = enabled;
        this.expanded = expanded;
        this.compact = compact;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is cast-checked only; its value plays no part.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask gets bit 0 forced on, since that bit has meaning only in the first
        // int; a stored 8 goes in as 9.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second mask is normalised as it is, with no bit added.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ComposeWidgetsKt.FilterRow(this.title, this.value, this.options, this.label, this.onSelect, this.modifier,
                this.focusRequester, this.nextFocusRequester, this.enabled, this.expanded, this.compact, composer,
                changedFlags, changedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
