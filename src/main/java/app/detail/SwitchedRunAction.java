/*
 * A two-argument composable callback that draws a button from the captured action and Modifier.
 * Variant 0 uses VideoDetailScreens.resumeButton and any other variant uses
 * SearchScreenKt.ActionButton. Both branches pass the received Composer2 and adjust the flags
 * after setting their low bit.
 */
package app.detail;

import app.search.SearchScreenKt;
import compose.ComposeHelper;
import compose.Composer2;
import modifier.Modifier;
import v4.Unit;

public final class SwitchedRunAction implements functions.BinaryFunction {
    public final functions.NullaryFunction action;
    public final Modifier config;
    public final int prepare;
    public final int variant;

    public SwitchedRunAction(functions.NullaryFunction nullaryFunction, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.action = nullaryFunction;
        this.config = modifier;
        // The raw flags. For example, 4 reaches adjustFlags as 5.
        this.prepare = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).getClass();
                VideoDetailScreens.resumeButton(this.action, this.config, composer, ComposeHelper.adjustFlags(this.prepare | 1));
                return Unit.INSTANCE;
            default:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).getClass();
                // Same arguments as the first branch, so only the drawn button differs.
                SearchScreenKt.ActionButton(this.action, this.config, composer2, ComposeHelper.adjustFlags(this.prepare | 1));
                return Unit.INSTANCE;
        }
    }
}
