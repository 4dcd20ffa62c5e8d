/*
 * Compose recomposition lambda that calls PlayerUiKt.showMovieInfo again with the video item,
 * state, two long values, view model, modifier and change flags it captured.
 */
package app.playback;

import Q4.BinaryFunction;

import X.ComposeHelper;
import X.Composer2;

import com.velbevo.tvbox.data.dto.VideoItem;

import n0.Modifier;

import v4.Unit;

public final class PlayerScreenLambda implements BinaryFunction {
    public final VideoItem current;
    public final ShortVideoState direction;
    public final long factor;
    public final long length;
    public final ShortVideoViewModel model;
    public final Modifier sessionId;
    public final int version;

    /**
     * Each argument is stored in the field listed at the same position. The two longs reach
     * showMovieInfo in the order they were given: sender first, then request.
     */
    public PlayerScreenLambda(VideoItem part, ShortVideoState item, long sender, long request, ShortVideoViewModel movement, Modifier videoItem, int repeatCount) {
        this.current = part;
        this.direction = item;
        this.factor = sender;
        this.length = request;
        this.model = movement;
        this.sessionId = videoItem;
        this.version = repeatCount;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer2 composer = (Composer2) o;
        ((Integer) o2).getClass();
        // Sets the lowest bit of the captured flags. For example, a version of 4 becomes 5 before
        // updateChangedFlags.
        int i = ComposeHelper.updateChangedFlags(this.version | 1);
        VideoItem object = this.current;
        ShortVideoViewModel object2 = this.model;
        Modifier object3 = this.sessionId;
        // The arguments follow the constructor order, with the composer inserted just before the
        // flags.
        PlayerUiKt.showMovieInfo(object, this.direction, this.factor, this.length, object2, object3, composer, i);
        return Unit.INSTANCE;
    }
}
