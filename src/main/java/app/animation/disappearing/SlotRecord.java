/*
 * Record for one slot of a keyed composable cache: two fixed values, an index that can be updated,
 * and a composable callback that disposal clears.
 */
package app.animation.disappearing;

/** Mutable record held by a {@link KeyedComposableCache}. */
public final class SlotRecord {
    public final Object first;
    public final Object second;
    public final KeyedComposableCache owner;
    public int index;
    public lambdas.ComposableLambdaImpl callback;

    public SlotRecord(KeyedComposableCache owner, int index, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
