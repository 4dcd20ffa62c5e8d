/*
 * A no-argument callback that passes its stored WatchEntry to the stored onClick and returns Unit.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.local.WatchEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WatchEntryClickAction implements Function0 {
    public final int kind;
    public final Function1 onClick;
    public final WatchEntry entry;

    public WatchEntryClickAction(Function1 onClick, WatchEntry entry, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so every kind value ends in one onClick call with
        // entry; the result of onClick is dropped.
        switch (this.kind) {
            case 0:
                this.onClick.invoke(this.entry);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.entry);
                return Unit.INSTANCE;
        }
    }
}
