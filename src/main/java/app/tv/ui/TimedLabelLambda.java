/*
 * Stores a name, a long timestamp, a label and two ints, and replays them into
 * ComposeWidgetsKt.LabelText on each invoke.
 */
package app.tv.ui;

public final class TimedLabelLambda implements Q4.p_2 {
    public final String name;
    public final long timestamp;
    public final String label;
    public final int changedFlags;
    public final int pageCount;

    public TimedLabelLambda(String name, long timestamp, String label, int changedFlags, int pageCount) {
        this.name = name;
        this.timestamp = timestamp;
        this.label = label;
        this.changedFlags = changedFlags;
        this.pageCount = pageCount;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        // changedFlags gets its lowest bit set (2 becomes 3) and goes through X.m_2.A, while
        // pageCount goes last, unchanged.
        ComposeWidgetsKt.LabelText(this.name, this.timestamp, this.label, composer,
                X.m_2.A(this.changedFlags | 1), this.pageCount);
        return v4.M_2.a;
    }
}
