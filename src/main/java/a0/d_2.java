/*
 * List iterator that reads and edits a backing List in place, using one of two index conventions
 * picked by mode. In mode 0, r is the cursor, the position of the next element; in mode 1, r is
 * one less, the index of the element just passed. Each method switches on c and shifts r so both
 * modes report the same nextIndex and previousIndex for the same cursor. set and remove act on the
 * element just before the cursor, which after next() is the one it returned.
 */
package a0;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMutableListIterator;

public final class d_2 implements ListIterator, KMutableListIterator {
    // 0: r is the index of the next element; 1: r is the index of the last returned element
    public final int c;
    /**
     * The backing list; every method reads or changes it directly, so insertions and removals
     * shift the positions this iterator sees.
     */
    public final Object e;
    public int r;

    /**
     * index is the starting cursor; mode 1 stores index - 1, so index 2 gives r = 2 in mode 0 and
     * r = 1 in mode 1, and nextIndex is 2 either way.
     */
    public d_2(List list, int index, int mode) {
        c = mode;
        switch (mode) {
            case 1:
                this.e = list;
                this.r = index - 1;
                return;
            default:
                this.e = list;
                this.r = index;
                return;
        }
    }

    @Override
    public final void add(Object element) {
        switch (c) {
            case 0:
                ((List) e).add(r, element);
                r++;
                return;
            default:
                {
                    // Mode 1 inserts at r + 1, the cursor, then leaves r on the new element; for
                    // example, r = 1 inserts at 2 and r becomes 2, so the next call to next()
                    // returns what followed it.
                    int index = ++r;
                    ((List) e).add(index, element);
                    return;
                }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (c) {
            case 0:
                return r < ((List) e).size();
            default:
                // In mode 1 the cursor is r + 1, so an element remains while r + 1 < size.
                return r < ((List) e).size() - 1;
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (c) {
            case 0:
                return r > 0;
            default:
                // In mode 1, r = -1 stands for cursor 0, so any r of 0 or more means an element
                // lies before the cursor.
                return r >= 0;
        }
    }

    @Override
    public final Object next() {
        switch (c) {
            case 0:
                {
                    int index = r++;
                    return ((List) e).get(index);
                }
            default:
                {
                    // Mode 1 steps r onto the next element before reading it, keeping r on the
                    // element just returned.
                    int index = ++r;
                    return ((List) e).get(index);
                }
        }
    }

    @Override
    public final int nextIndex() {
        switch (c) {
            case 0:
                return r;
            default:
                return r + 1;
        }
    }

    @Override
    public final Object previous() {
        switch (c) {
            case 0:
                {
                    // Mode 0 moves the cursor back first and returns the element it now points at.
                    int index = --r;
                    return ((List) e).get(index);
                }
            default:
                {
                    // Mode 1 returns the element at r and then moves r back, so r ends one below
                    // the cursor as always.
                    int index = r--;
                    return ((List) e).get(index);
                }
        }
    }

    @Override
    public final int previousIndex() {
        switch (c) {
            case 0:
                return r - 1;
            default:
                return r;
        }
    }

    @Override
    public final void remove() {
        // Both modes delete the element just before the cursor and step back one so the cursor
        // still points at the same following element.
        switch (c) {
            case 0:
                {
                    int index = --r;
                    ((List) e).remove(index);
                    return;
                }
            default:
                {
                    ((List) e).remove(r);
                    r--;
                    return;
                }
        }
    }

    @Override
    public final void set(Object element) {
        // Mode 0 writes at r - 1 and mode 1 at r; both are the index just before the cursor.
        switch (c) {
            case 0:
                {
                    ((List) e).set(r - 1, element);
                    return;
                }
            default:
                {
                    ((List) e).set(r, element);
                    return;
                }
        }
    }
}
