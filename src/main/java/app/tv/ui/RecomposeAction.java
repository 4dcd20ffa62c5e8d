/*
 * Two-argument function that re-invokes a composable with the stored label, modifier and flags,
 * taking the Composer from its first argument and ignoring the second. Kind 0 renders ImdbRating
 * and any other kind renders showTitle, each returning Unit.
 */
package app.tv.ui;

public final class RecomposeAction implements functions.BinaryFunction {

    public final int kind;
    public final String label;
    public final ui.Modifier descriptor;
    public final int flags;

    public RecomposeAction(final String label, final ui.Modifier descriptor, final int flags, final int kind) {
        this.kind = kind;
        this.label = label;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object value1, final Object value2) {
        int kind1 = kind;
        runtime.Composer2 composer = (runtime.Composer2) value1;

        switch (kind1) {
            case 0:
                // The lowest bit is set in the stored flags before updateChangedFlags derives the
                // value passed as the changed argument.
                int changedFlag = runtime.ComposeHelper.updateChangedFlags(flags | 1);
                ComposeWidgetsKt.ImdbRating(label, descriptor, composer, changedFlag);
                return v4.Unit.INSTANCE;

            default:
                int changedFlag2 = runtime.ComposeHelper.updateChangedFlags(flags | 1);
                ComposeWidgetsKt.showTitle(label, descriptor, composer, changedFlag2);
                return v4.Unit.INSTANCE;
        }
    }
}
