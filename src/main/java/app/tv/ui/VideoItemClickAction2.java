/*
 * A no-argument callback that hands its stored VideoItem to the stored onClick function and
 * returns Unit.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.dto.VideoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoItemClickAction2 implements Function0<Unit> {
    public final int kind;
    public final Function1 onClick;
    public final VideoItem item;

    public VideoItemClickAction2(Function1 onClick, VideoItem item, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Unit invoke() {
        // All three branches make the same call, so any kind value gives one onClick call with
        // item; the result of onClick is discarded.
        switch (this.kind) {
            case 0:
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            case 1:
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
