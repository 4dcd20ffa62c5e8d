/*
 * Holds resumption state, including a session slot, for FetchSource.resolveSession. Each resume
 * stores the result, sets the top bit of label and calls resolveSession with owner and itself.
 */
package app.ui;

import E4.SuspendContinuation;

public final class FetchContinuation extends SuspendContinuation {
    public v.Session session;
    public int label;
    public Object result;
    public final FetchSource owner;

    public FetchContinuation(FetchSource owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FetchSource.resolveSession(this.owner, this);
    }
}
