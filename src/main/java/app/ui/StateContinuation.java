package app.ui;

import E4.SuspendContinuation;

public final class StateContinuation extends SuspendContinuation {
    public int label;
    public Object result;
    public final FetchSource owner;

    public StateContinuation(FetchSource owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so resolveState continues this frame from label.
        this.label |= Integer.MIN_VALUE;
        return FetchSource.resolveState(this.owner, this);
    }
}
