/*
 * A two-argument composable callback that renders a string section: noticeSection for variant 0,
 * scheduleSection for any other variant. The flags get their low bit set before adjustFlags.
 */
package app.detail;

import compose.ComposeHelper;
import compose.Composer2;
import v4.Unit;

public final class SwitchedAction implements functions.BinaryFunction {
    public final String lhs;
    public final int rhs;
    public final int variant;

    public SwitchedAction(String lhs, int rhs, int variant) {
        this.variant = variant;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).getClass();
                VideoDetailScreens.noticeSection(this.lhs, composer, ComposeHelper.adjustFlags(rhs | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                VideoDetailScreens.scheduleSection(this.lhs, (Composer2) obj, ComposeHelper.adjustFlags(rhs | 1));
                return Unit.INSTANCE;
        }
    }
}
