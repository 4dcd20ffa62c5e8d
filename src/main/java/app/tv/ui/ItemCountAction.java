package app.tv.ui;

import java.util.List;

/**
 * Both kinds behave identically. When skip is true nothing happens, and onDone is never called.
 */
public final class ItemCountAction implements Q4.a_2 {
    public final int kind;
    public final boolean skip;
    public final List items;
    public final Q4.a_2 onDone;
    public final X.I0_2 countState;

    public ItemCountAction(boolean skip, List items, Q4.a_2 onDone, X.I0_2 countState,
            int kind) {
        this.kind = kind;
        this.skip = skip;
        this.items = items;
        this.onDone = onDone;
        this.countState = countState;
    }

    @Override
    public final Object invoke() {
        // The count is stored before onDone runs, so onDone sees the new value. An empty list
        // stores 0 and still calls onDone.
        switch (this.kind) {
            case 0:
                if (!this.skip) {
                    int num = this.items.size();
                    int rowSpacing = ComposeWidgetsKt.ROW_SPACING;
                    this.countState.setValue(num);
                    this.onDone.invoke();
                }
                return v4.M_2.a;
            default:
                if (!this.skip) {
                    int num2 = this.items.size();
                    int rowSpacing2 = ComposeWidgetsKt.ROW_SPACING;
                    this.countState.setValue(num2);
                    this.onDone.invoke();
                }
                return v4.M_2.a;
        }
    }
}
