/*
 * Serves as the continuation record for VideoListViewModel.loadPage. It keeps the resumed result
 * and a state label with room for saved values, and on resume it calls loadPage again with 0,
 * false and itself.
 */
package app.compose.state;

import suspending.SuspendContinuation;

public final class FlowContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public VideoListViewModel stateOne;
    public VideoListViewModel stateTwo;
    public boolean flag;
    public final VideoListViewModel owner;

    public FlowContinuation(VideoListViewModel owner, SuspendContinuation prev) {
        super(prev);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function it is resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return VideoListViewModel.loadPage(this.owner, 0, false, this);
    }
}
