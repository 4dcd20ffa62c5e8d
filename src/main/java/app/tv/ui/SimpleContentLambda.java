/*
 * Keeps the four arguments of one ComposeWidgetsKt.SimpleContent call with its change and default
 * masks, and repeats the call with the Composer it is invoked with.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SimpleContentLambda implements Function2 {
    public final Function0 onClick;
    public final n0.r_2 modifier;
    public final String text;
    public final s0.C_2 focusRequester;
    public final int changed;
    public final int defaults;

    public SimpleContentLambda(Function0 onClick, n0.r_2 modifier, String text, s0.C_2 focusRequester, int changed,
            int defaults) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.text = text;
        this.focusRequester = focusRequester;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is cast-checked only.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before normalising, so 0 becomes 1, while defaults passes through
        // untouched so omitted parameters stay omitted.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposeWidgetsKt.SimpleContent(this.onClick, this.modifier, this.text, this.focusRequester, composer,
                changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
