/*
 * Unless skip is set, writes the list's current size into a MutableState and then runs onDone;
 * both kind values behave the same.
 */
package app.tv.ui;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemCountAction implements Function0<Unit> {
    public final int kind;
    public final boolean skip;
    public final List items;
    public final Function0 onDone;
    public final MutableState countState;

    public ItemCountAction(boolean skip, List items, Function0 onDone, MutableState countState,
            int kind) {
        this.kind = kind;
        this.skip = skip;
        this.items = items;
        this.onDone = onDone;
        this.countState = countState;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // With skip true, neither the state nor onDone is touched, yet Unit.INSTANCE is
                // still returned.
                if (!this.skip) {
                    int num = this.items.size();
                    int rowSpacing = ComposeWidgetsKt.ROW_SPACING;
                    // The size is read when invoke runs, so a list holding 3 items at that moment
                    // stores 3. The state is written first, so onDone can already read the new
                    // value.
                    this.countState.setValue(num);
                    this.onDone.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.skip) {
                    int num2 = this.items.size();
                    int rowSpacing2 = ComposeWidgetsKt.ROW_SPACING;
                    this.countState.setValue(num2);
                    this.onDone.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
