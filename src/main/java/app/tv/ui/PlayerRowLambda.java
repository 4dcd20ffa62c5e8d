/*
 * Stores the eleven arguments of one ComposeWidgetsKt.PlayerRow call and its two change masks, and
 * makes that call again with the Composer it is invoked with; no default mask is stored, so
 * PlayerRow receives only the two masks.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerRowLambda implements Function2 {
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
     * Holds the bits for the eleventh parameter, compact, since the first int fits only ten at
     * three bits each.
     */
    public final int changed1;

    public PlayerRowLambda(String title, String value, List options, String label, Function1 onSelect,
            n0.r_2 modifier, s0.C_2 focusRequester, s0.C_2 nextFocusRequester, boolean enabled, boolean expanded,
            boolean compact, int changed, int changed1) {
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
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only cast-checked.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the first mask only, so 12 becomes 13 and the re-run executes
        // rather than skips.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Normalised with no extra bit.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ComposeWidgetsKt.PlayerRow(this.title, this.value, this.options, this.label, this.onSelect, this.modifier,
                this.focusRequester, this.nextFocusRequester, this.enabled, this.expanded, this.compact, composer,
                changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
