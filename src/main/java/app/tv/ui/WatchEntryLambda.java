/*
 * Keeps a WatchEntry, a click callback, a modifier and two floats, and forwards them to
 * ComposeWidgetsKt.ContinueWatchingItem each time invoke runs.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.local.WatchEntry;

public final class WatchEntryLambda implements Q4.p_2 {
    public final WatchEntry entry;
    public final Q4.a_2 onClick;
    public final n0.r_2 modifier;
    public final float width;
    public final float height;
    public final int changedFlags;

    public WatchEntryLambda(WatchEntry entry, Q4.a_2 onClick, n0.r_2 modifier, float width,
            float height, int changedFlags) {
        this.entry = entry;
        this.onClick = onClick;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument throws NullPointerException when it is unboxed.
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        // width and height are passed on as given without checks, and changedFlags gets its lowest
        // bit set (4 becomes 5) before X.m_2.A.
        ComposeWidgetsKt.ContinueWatchingItem(this.entry, this.onClick, this.modifier, this.width, this.height, composer,
                X.m_2.A(this.changedFlags | 1));
        return v4.M_2.a;
    }
}
