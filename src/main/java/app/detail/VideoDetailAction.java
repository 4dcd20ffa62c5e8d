/*
 * A two-argument composable callback that calls VideoDetailScreens.videoDetailContent. It passes
 * ten captured values, the received Composer2, and flags from adjustFlags(prepare | 1). Unlike the
 * other actions it has no variant, so every invoke takes this one path. The second argument must
 * be a non-null Integer, but its value is unused.
 */
package app.detail;

import com.velbevo.tvbox.data.dto.VideoDetail;
import com.velbevo.tvbox.data.dto.VideoItem;
import compose.ComposeHelper;
import compose.Composer2;
import focus.Callback;
import v4.Unit;

public final class VideoDetailAction implements functions.BinaryFunction {
    public final VideoDetail lhs;
    public final DetailUiState rhs;
    public final DetailViewModel practiceName;
    public final functions.NullaryFunction firstAction;
    public final functions.BinaryFunction longTiming;
    public final Callback aggregateSessionDurationEvent;
    public final Callback syncState;
    public final Callback compile;
    public final VideoItem event;
    public final functions.NullaryFunction profileImplementation;
    /**
     * The raw flags. For example, 2 reaches adjustFlags as 3.
     */
    public final int prepare;

    public VideoDetailAction(VideoDetail videoDetail, DetailUiState detailUiState, DetailViewModel detailViewModel, functions.NullaryFunction nullaryFunction, functions.BinaryFunction binaryFunction, Callback callback, Callback callback2, Callback callback3, VideoItem videoItem, functions.NullaryFunction nullaryFunction2, int i) {
        this.lhs = videoDetail;
        this.rhs = detailUiState;
        this.practiceName = detailViewModel;
        this.firstAction = nullaryFunction;
        this.longTiming = binaryFunction;
        this.aggregateSessionDurationEvent = callback;
        this.syncState = callback2;
        this.compile = callback3;
        this.event = videoItem;
        this.profileImplementation = nullaryFunction2;
        this.prepare = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        VideoDetailScreens.videoDetailContent(this.lhs, this.rhs, this.practiceName, this.firstAction, this.longTiming, this.aggregateSessionDurationEvent, this.syncState, this.compile, this.event, this.profileImplementation, composer, ComposeHelper.adjustFlags(this.prepare | 1));
        return Unit.INSTANCE;
    }
}
