/*
 * Compose recomposition lambda that calls PlayerUiKt.showPosterOverlay again with the video item,
 * state, player, two booleans, callback and change flags it captured.
 */
package app.playback;

import Q4.BinaryFunction;
import Q4.Function1;

import X.ComposeHelper;
import X.Composer2;

import androidx.media3.exoplayer.ExoPlayer;

import com.velbevo.tvbox.data.dto.VideoItem;

import v4.Unit;

public final class PlayerSurfaceLambda implements BinaryFunction {
    public final VideoItem channel;
    public final ShortVideoState data;
    public final ExoPlayer windowStartTimeMs;
    public final boolean metric;
    public final boolean result;
    public final Function1 tag;
    public final int target;

    /**
     * The booleans are stored in order, filter as metric and index as result, and reach
     * showPosterOverlay in that same order.
     */
    public PlayerSurfaceLambda(VideoItem updateIntent, ShortVideoState torrent, ExoPlayer quality, boolean filter, boolean index, Function1 callback, int useCompat) {
        this.channel = updateIntent;
        this.data = torrent;
        this.windowStartTimeMs = quality;
        this.metric = filter;
        this.result = index;
        this.tag = callback;
        this.target = useCompat;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The second argument is only checked to be an Integer; its value is not used.
        Composer2 composer = (Composer2) o;
        ((Integer) o2).getClass();
        // Sets the lowest bit of the captured flags. For example, a target of 2 becomes 3.
        int changed = ComposeHelper.updateChangedFlags(this.target | 1);
        VideoItem object = this.channel;
        ExoPlayer object2 = this.windowStartTimeMs;
        boolean object3 = this.result;
        Function1 object4 = this.tag;
        PlayerUiKt.showPosterOverlay(object, this.data, object2, this.metric, object3, object4, composer, changed);
        return Unit.INSTANCE;
    }
}
