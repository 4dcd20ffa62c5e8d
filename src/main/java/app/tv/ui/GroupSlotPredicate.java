/*
 * Predicate over an integer index that decides whether to run a stored boolean action for a slot
 * group. It scans the group's slot table entries twice, first for the smallest offset and then for
 * the first entry whose index matches the argument. The action runs, and its Boolean result is
 * returned, only when the action is set, the group reports size 0, a matching entry exists and its
 * offset equals that minimum; in every other case the result is false. Both switch arms run the
 * same steps, so kind does not change the outcome.
 */
package app.tv.ui;

import java.util.Iterator;
import java.util.List;

public final class GroupSlotPredicate implements functions.Function1 {

    /**
     * Read anew on every call through getSlotTable and size, so changes to the group between calls
     * are seen.
     */
    public final slots.GroupHolder group;
    /**
     * May be null, in which case invoke returns false without touching the group.
     */
    public final functions.NullaryFunction action;
    public final int kind;

    public GroupSlotPredicate(final functions.NullaryFunction action, final slots.GroupHolder group, final int kind) {
        this.kind = kind;
        this.action = action;
        this.group = group;
    }

    @Override
    public final Object invoke(final Object arg) {
        // The argument must be a non-null Integer; anything else fails with a ClassCastException
        // or NullPointerException before any scan.
        int intValue = (Integer) arg;
        switch (this.kind) {
            case 0:
                functions.NullaryFunction function = this.action;
                boolean defaultResult = false;
                boolean checkResult = false;

                if (function != null) {
                    slots.GroupHolder holder = this.group;

                    List table = holder.getSlotTable().getEntries();
                    List entries = table;

                    // The action is eligible only when this size is 0; any other size ends with
                    // false.
                    boolean isEmpty = holder.size() == 0;
                    Iterator iterator = entries.iterator();

                    // Smallest offset among the entries, null when there are none
                    Integer minFlag = null;
                    if (iterator.hasNext()) {
                        slots.GroupEntry minEntry = (slots.GroupEntry) iterator.next();
                        // Masking with 0xffffffffL and casting back to int keeps the low 32 bits,
                        // so offsets compare as signed ints; for example offsets 5, 2 and 9 give a
                        // minimum of 2.
                        minFlag = Integer.valueOf((int) (minEntry.getOffset() & 0xffffffffL));

                        while (iterator.hasNext()) {
                            slots.GroupEntry entry = (slots.GroupEntry) iterator.next();
                            Integer entryFlag = Integer.valueOf((int) (entry.getOffset() & 0xffffffffL));
                            // Only the minimum value matters, since the later check compares
                            // offsets rather than entry identity, so ties need no special
                            // handling.
                            if (minFlag.compareTo(entryFlag) > 0) {
                                minFlag = entryFlag;
                            }
                        }
                    }

                    Iterable findLoop = entries;
                    Iterator findIterator = findLoop.iterator();
                    Object foundTableEntry = null;

                    // First entry with the requested index
                    while (findIterator.hasNext()) {
                        Object element = findIterator.next();
                        slots.GroupEntry foundEntry = (slots.GroupEntry) element;
                        // Only the first entry with this index is considered, even if a later
                        // entry with the same index has the minimum offset.
                        if (foundEntry.getIndex() == intValue) {
                            foundTableEntry = element;
                            break;
                        }
                    }

                    slots.GroupEntry finalEntry = (slots.GroupEntry) foundTableEntry;

                    // Run the action only when that entry has the smallest offset
                    if (isEmpty && finalEntry != null && minFlag != null) {
                        int offsetFlag = (int) (finalEntry.getOffset() & 0xffffffffL);
                        // Example: the index maps to an entry with offset 2 and the minimum is 2,
                        // so the action runs; had that entry's offset been 5, the result would
                        // stay false.
                        if (offsetFlag == minFlag.intValue()) {
                            // A null result from the action fails with a NullPointerException when
                            // it is unboxed here, and a non-Boolean result fails the cast.
                            checkResult = (Boolean) function.invoke();
                            defaultResult = checkResult;
                        }
                    }
                }
                Boolean finalWrapper = Boolean.valueOf(defaultResult);
                return finalWrapper;

            // Every kind other than 0 lands here and repeats the case 0 steps unchanged.
            default:
                functions.NullaryFunction defaultFunc = this.action;
                boolean fallbackDefault = false;
                boolean checkFallDefault = false;

                if (defaultFunc != null) {
                    slots.GroupHolder defaultHolder = this.group;

                    List defaultTable = defaultHolder.getSlotTable().getEntries();
                    List defaultEntries = defaultTable;

                    boolean isEmptyGroup = defaultHolder.size() == 0;
                    Iterator defaultIterator = defaultEntries.iterator();

                    // Smallest offset among the entries, null when there are none
                    Integer minDefultFlag = null;
                    if (defaultIterator.hasNext()) {
                        slots.GroupEntry minDefultTable = (slots.GroupEntry) defaultIterator.next();
                        minDefultFlag = Integer.valueOf((int) (minDefultTable.getOffset() & 0xffffffffL));

                        while (defaultIterator.hasNext()) {
                            slots.GroupEntry defaultEntry = (slots.GroupEntry) defaultIterator.next();
                            Integer defaultFlag = Integer.valueOf((int) (defaultEntry.getOffset() & 0xffffffffL));
                            if (minDefultFlag.compareTo(defaultFlag) > 0) {
                                minDefultFlag = defaultFlag;
                            }
                        }
                    }

                    Iterable defLookup = defaultEntries;
                    Iterator saveIt = defLookup.iterator();
                    Object finalSearchEntry = null;

                    // First entry with the requested index
                    while (saveIt.hasNext()) {
                        Object element = saveIt.next();
                        slots.GroupEntry ellement = (slots.GroupEntry) element;
                        if (ellement.getIndex() == intValue) {
                            finalSearchEntry = element;
                            break;
                        }
                    }

                    slots.GroupEntry finSearchTab = (slots.GroupEntry) finalSearchEntry;

                    // Run the action only when that entry has the smallest offset
                    if (isEmptyGroup && finSearchTab != null && minDefultFlag != null) {
                        int secFlag = (int) (finSearchTab.getOffset() & 0xffffffffL);
                        if (secFlag == minDefultFlag.intValue()) {
                            checkFallDefault = (Boolean) defaultFunc.invoke();
                            fallbackDefault = checkFallDefault;
                        }
                    }
                }
                Boolean fallWrapperBool = Boolean.valueOf(fallbackDefault);
                return fallWrapperBool;
        }
    }
}
