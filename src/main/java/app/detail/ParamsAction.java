/*
 * A two-argument composable callback holding six untyped values and chosen by variant. Variant 0
 * casts them to videoDetailScreen's parameter types. Any mismatch throws ClassCastException at
 * invoke, not at construction. Any other variant treats the first value as a ComposableLambdaImpl
 * and passes the other five through uncast.
 */
package app.detail;

import compose.ComposeHelper;
import compose.Composer2;
import v4.Unit;

public final class ParamsAction implements functions.BinaryFunction {
    public final Object name;
    public final Object lhs;
    public final Object rhs;
    public final Object practiceName;
    public final Object extra;
    public final Object longTiming;
    /**
     * The flags are handled differently per branch. With 6, variant 0 passes adjustFlags(7), while
     * the default branch passes adjustFlags(6) | 1.
     */
    public final int prepare;
    public final int variant;

    public ParamsAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i, int i2) {
        this.variant = i2;
        this.name = obj;
        this.lhs = obj2;
        this.rhs = obj3;
        this.practiceName = obj4;
        this.extra = obj5;
        this.longTiming = obj6;
        this.prepare = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer2 it = (Composer2) obj;
                ((Integer) obj2).getClass();
                VideoDetailScreens.videoDetailScreen(
                    (String) name,
                    (functions.NullaryFunction) lhs,
                    (functions.BinaryFunction) rhs,
                    (functions.Function1) practiceName,
                    (functions.Function1) extra,
                    (DetailViewModel) longTiming,
                    it,
                    ComposeHelper.adjustFlags(prepare | 1)
                );
                break;
            default:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).intValue();
                // The flag bit is set after the flags are adjusted here
                ((composable.ComposableLambdaImpl) name).invoke(
                    lhs,
                    rhs,
                    practiceName,
                    extra,
                    longTiming,
                    composer,
                    ComposeHelper.adjustFlags(prepare) | 1
                );
                break;
        }
        return Unit.INSTANCE;
    }
}
