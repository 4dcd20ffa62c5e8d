/*
 * Resumption state for LoadSource.load, with a saved position. On resume it records the result,
 * sets label's top bit and calls load with 0L, null and itself.
 */
package app.ui;

import E4.SuspendContinuation;

public final class LoadContinuation extends SuspendContinuation {
    public int label;
    public long position;
    public Object result;
    public final LoadSource owner;

    public LoadContinuation(LoadSource owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(0L, null, this);
    }
}
