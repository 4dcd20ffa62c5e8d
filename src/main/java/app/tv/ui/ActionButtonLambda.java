/*
 * Captures every argument of one ComposeWidgetsKt.ActionButton call and, when invoked with a
 * Composer, makes that call again with the same values, so the button can be re-run on its own.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonLambda implements Function2 {
    public final String text;
    public final boolean selected;
    public final Function0 onClick;
    public final n0.r_2 modifier;
    public final boolean enabled;
    public final String description;
    public final int changed;
    /**
     * Default mask from the first call, forwarded untouched so that parameters left out then stay
     * defaulted on the re-run.
     */
    public final int defaults;

    public ActionButtonLambda(String text, boolean selected, Function0 onClick, n0.r_2 modifier, boolean enabled,
            String description, int changed, int defaults) {
        this.text = text;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.description = description;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before updateChangedFlags normalises the mask, and Compose reads that bit
        // as a forced run; a stored mask of 4 goes in as 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposeWidgetsKt.ActionButton(this.text, this.selected, this.onClick, this.modifier, this.enabled,
                this.description, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
