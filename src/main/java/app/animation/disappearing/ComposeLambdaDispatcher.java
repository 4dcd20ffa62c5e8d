/*
 * Runs one of several composable bodies chosen by kind, using a receiver and a single int. Kinds
 * 1, 5 and the default render an item from a lazy list, grid or staggered provider. They find the
 * interval that holds the global index, convert that index to a position inside the interval and
 * invoke the interval's item lambda, skipping the group when the composer allows. Kinds 0, 2, 3
 * and 4 forward the receiver with changed flags built from the int.
 */
package app.animation.disappearing;

import app.input.FieldContent;

/** Composable lambda whose body is selected by {@code kind}. */
public final class ComposeLambdaDispatcher implements functions.BinaryFunction {
    public final int kind;
    /**
     * Used two ways: as the changed-flag seed for kinds 0, 2, 3 and 4, or as the global item index
     * for the item-lookup kinds.
     */
    public final int argument;
    public final Object receiver;

    public ComposeLambdaDispatcher(int argument, int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        runtime.Composer2 composer = (runtime.Composer2) composerObj;
        Integer changed = (Integer) changedObj;
        switch (kind) {
            case 0: {
                changed.getClass();
                // Bit 0 is set before the helper runs, so 6 enters as 7.
                int flags = runtime.ComposeHelper.updateChangedFlags(argument | 1);
                LazyLayoutComposables.saveableStateProvider((lambdas.ComposableLambdaImpl) receiver, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 1: {
                int changedValue = changed;
                // The body runs only when the composer allows, judged from the lowest changed bit
                // and whether the low two bits differ from 2.
                if (composer.shouldExecute(changedValue & 1, (changedValue & 3) != 2)) {
                    IntervalList intervals = ((listitems.ListItemProvider) receiver).content.intervals;
                    int index = argument;
                    // Finds the interval that covers the global index; the interval records where
                    // it starts.
                    Interval interval = intervals.get(index);
                    // Gives the position inside the interval: an interval starting at 10 with
                    // argument 13 gives 3. The local named flags holds this position, not changed
                    // flags.
                    int flags = index - interval.startIndex;
                    listitems.ListInterval listInterval = (listitems.ListInterval) interval.value;
                    listitems.ListItemScope scope = listitems.ListItemScope.instance;
                    Integer boxedIndex = flags;
                    // List items are invoked with changed 0 and the shared list scope instance.
                    Integer boxedChanged = 0;
                    listInterval.item.invoke(scope, boxedIndex, composer, boxedChanged);
                } else {
                    composer.skipToGroupEnd();
                }
                return v4.Unit.INSTANCE;
            }
            case 2: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(argument | 1);
                app.input.SelectionUi.render((androidx.compose.foundation.text.selection.p0_2) receiver, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                // FieldContent takes the flags before the composer, the reverse of the other
                // forwarded calls.
                int flags = runtime.ComposeHelper.updateChangedFlags(argument | 1);
                ((FieldContent) receiver).content(flags, composer);
                return v4.Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(argument | 1);
                ((components.StaticContent) receiver).content(flags, composer);
                return v4.Unit.INSTANCE;
            }
            case 5: {
                int changedValue = changed;
                if (composer.shouldExecute(changedValue & 1, (changedValue & 3) != 2)) {
                    griditems.GridItemProvider gridProvider = (griditems.GridItemProvider) receiver;
                    IntervalList intervals = gridProvider.content.intervals;
                    int index = argument;
                    Interval interval = intervals.get(index);
                    int flags = index - interval.startIndex;
                    lambdas.ComposableLambdaImpl item = ((griditems.GridInterval) interval.value).item;
                    Integer boxedIndex = flags;
                    Integer boxedChanged = 0;
                    // Grid items get the provider's own scope rather than a shared instance,
                    // unlike the list case.
                    item.invoke(gridProvider.scope, boxedIndex, composer, boxedChanged);
                } else {
                    composer.skipToGroupEnd();
                }
                return v4.Unit.INSTANCE;
            }
            // Covers any kind other than 0 to 5 and treats the receiver as a staggered provider.
            default: {
                int changedValue = changed;
                if (composer.shouldExecute(changedValue & 1, (changedValue & 3) != 2)) {
                    IntervalList intervals = ((staggereditems.StaggeredItemProvider) receiver).content.intervals;
                    int index = argument;
                    Interval interval = intervals.get(index);
                    // Gives the position inside the interval; staggered items are then invoked
                    // with a fixed changed value of 6 rather than 0.
                    int flags = index - interval.startIndex;
                    ((staggereditems.StaggeredInterval) interval.value).item.invoke(staggereditems.StaggeredItemScope.instance, Integer.valueOf(flags), composer, Integer.valueOf(6));
                } else {
                    composer.skipToGroupEnd();
                }
                return v4.Unit.INSTANCE;
            }
        }
    }
}
