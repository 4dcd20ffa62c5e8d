/*
 * A two-argument composable callback that calls VideoDetailScreens.castSection with eleven
 * captured values, plus the Composer2 it receives and adjusted flags. Both variant branches are
 * identical. The Integer argument is only checked by its cast and otherwise ignored.
 */
package app.detail;

import compose.ComposeHelper;
import compose.Composer2;
import focus.Callback;
import java.util.List;
import v4.Unit;

public final class ListAction implements functions.BinaryFunction {
    public final List lhs;
    public final List rhs;
    public final boolean practiceName;
    public final functions.NullaryFunction firstAction;
    public final functions.Function1 longTiming;
    public final Callback aggregateSessionDurationEvent;
    public final Callback syncState;
    public final Callback compile;
    public final functions.NullaryFunction prepare;
    /**
     * Raw flags for castSection. invoke ORs in 1 before adjustFlags, so 6 is passed to adjustFlags
     * as 7.
     */
    public final int profileImplementation;
    public final int variant;

    public ListAction(List list, List list2, boolean z, functions.NullaryFunction nullaryFunction, functions.Function1 function1, Callback callback, Callback callback2, Callback callback3, functions.NullaryFunction nullaryFunction2, int i, int i2) {
        // variant is the constructor's last int, and the flags are the one before it.
        this.variant = i2;
        this.lhs = list;
        this.rhs = list2;
        this.practiceName = z;
        this.firstAction = nullaryFunction;
        this.longTiming = function1;
        this.aggregateSessionDurationEvent = callback;
        this.syncState = callback2;
        this.compile = callback3;
        this.prepare = nullaryFunction2;
        this.profileImplementation = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).getClass();
                // The argument order matches castSection's: both lists, the boolean, the two
                // functions, three callbacks, the last function, then the composer and flags.
                VideoDetailScreens.castSection(this.lhs, this.rhs, this.practiceName, this.firstAction, this.longTiming, this.aggregateSessionDurationEvent, this.syncState, this.compile, this.prepare, composer, ComposeHelper.adjustFlags(this.profileImplementation | 1));
                return Unit.INSTANCE;
            default:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).getClass();
                VideoDetailScreens.castSection(this.lhs, this.rhs, this.practiceName, this.firstAction, this.longTiming, this.aggregateSessionDurationEvent, this.syncState, this.compile, this.prepare, composer2, ComposeHelper.adjustFlags(this.profileImplementation | 1));
                return Unit.INSTANCE;
        }
    }
}
