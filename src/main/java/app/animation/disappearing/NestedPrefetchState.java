/*
 * Tracks nested prefetch progress for an owning task. prefetchLists has one slot per state, and
 * the index, pending count and pending flag start at zero and false. An empty states list fails
 * the precondition.
 */
package app.animation.disappearing;

import java.util.Collection;
import java.util.List;

/** State for nested prefetch. */
public final class NestedPrefetchState {
    public final PrefetchTask owner;
    public final List states;
    public final List[] prefetchLists;
    public int currentIndex;
    public int pendingCount;
    public boolean hasPending;

    public NestedPrefetchState(PrefetchTask owner, List states) {
        this.owner = owner;
        this.states = states;
        this.prefetchLists = new List[states.size()];
        if (((Collection) states).isEmpty()) {
            checks.Preconditions.fail("NestedPrefetchController shouldn't be created with no states");
        }
    }
}
