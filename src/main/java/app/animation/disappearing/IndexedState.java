package app.animation.disappearing;

/** Container for an index and a {@link PrefetchTask}. */
public final class IndexedState {
    public final int index;
    public final PrefetchTask state;

    /**
     * Both values are fixed at construction. state may be shared with other holders of the same
     * task.
     */
    public IndexedState(int index, PrefetchTask state) {
        this.index = index;
        this.state = state;
    }
}
