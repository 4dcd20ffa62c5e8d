/*
 * A no-argument action that hands its stored VideoItem to a one-argument callback. Both kind
 * values do the same thing, and v4.M_2.a is returned after the callback finishes.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.dto.VideoItem;

public final class VideoItemClickAction implements Q4.a_2 {
    public final int kind;
    public final Q4.l_2 onClick;
    public final VideoItem item;

    public VideoItemClickAction(Q4.l_2 onClick, VideoItem item, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onClick.invoke(this.item);
                return v4.M_2.a;
            default:
                this.onClick.invoke(this.item);
                return v4.M_2.a;
        }
    }
}
