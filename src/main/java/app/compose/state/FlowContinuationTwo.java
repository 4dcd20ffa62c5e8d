/*
 * Serves as the continuation record for VideoListViewModel.resolveTitle. It stores the resumed
 * result and a state label, and on resume it calls resolveTitle again with itself.
 */
package app.compose.state;

import suspending.SuspendContinuation;

public final class FlowContinuationTwo extends SuspendContinuation {
    public Object result;
    public int label;
    public VideoListViewModel stateOne;
    public final VideoListViewModel owner;

    public FlowContinuationTwo(VideoListViewModel owner, SuspendContinuation prev) {
        super(prev);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function it is resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return VideoListViewModel.resolveTitle(this.owner, this);
    }
}
