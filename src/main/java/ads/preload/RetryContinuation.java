/*
 * Saved resumption state for ConfigRepository.loadConfig: on resume it stores the result, sets the
 * top bit of label and calls loadConfig again with itself.
 */
package ads.preload;

import E4.SuspendContinuation;

public final class RetryContinuation extends SuspendContinuation {
    public int label;
    public Object result;
    public final ConfigRepository owner;

    public RetryContinuation(ConfigRepository owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadConfig(this);
    }
}
