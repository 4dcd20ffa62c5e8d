/*
 * Reads the element of $items at a given index and returns null. Every $kind value, 0 through 8
 * and any other, runs the same steps: convert the argument to int, call $items.get and discard the
 * element, so $kind never changes the outcome. The read still matters on bad input: a non-Number
 * argument throws ClassCastException, and an index the list does not have throws from get.
 */
package app.tv.ui;

import java.util.List;

public final class NoOpIndexLambda implements Q4.l_2 {
    public final int $kind;
    public final List $items;

    public NoOpIndexLambda(List items, int kind) {
        this.$kind = kind;
        this.$items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                {
                    // As in every branch, a null argument throws NullPointerException, and
                    // intValue narrows: a Double 2.9 becomes 2 and reads element 2, and a Long
                    // 4294967297 wraps to 1.
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 1:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 2:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 3:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 4:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 5:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 6:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 7:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            case 8:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
            default:
                {
                    int intValue = ((Number) obj).intValue();
                    $items.get(intValue);
                    return null;
                }
        }
    }
}
