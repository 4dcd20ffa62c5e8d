/*
 * Read-only iterator with two modes, set by which constructor runs and stored in c. Mode 0 reads
 * the iterator of a sequence's a and passes each element through b.invoke before returning it.
 * Mode 1 walks nested iterators depth first: each item is returned as is, and if f0_2.c.invoke
 * gives a non-empty iterator for it, the current iterator is saved on an ArrayList stack and the
 * children are read next. remove throws UnsupportedOperationException in both modes.
 */
package Z4;

import androidx.core.view.f0_2;
import androidx.core.view.g0_2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.w_2;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class r_2 implements Iterator, KMappedMarker {
    // 0 maps the elements of a sequence, 1 walks nested iterators depth-first
    public final int c;
    /**
     * Holds the s_2 in mode 0 and the stack of suspended parent iterators in mode 1, so each cast
     * in next() matches the mode.
     */
    public final Object r;
    /**
     * The iterator currently read; in mode 1 it is replaced on each descent and restored from the
     * stack on each climb.
     */
    public Iterator e;

    /**
     * Mode 1 starts with an empty stack and source as the root iterator.
     */
    public r_2(g0_2 source) {
        c = 1;
        r = new ArrayList<>();
        this.e = source;
    }

    @Override
    public final boolean hasNext() {
        switch (c) {
            case 0:
                return e.hasNext();
            default:
                return e.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (c) {
            case 0:
                return ((s_2) r).b.invoke(e.next());
            default:
                {
                    Object item = e.next();
                    Iterator children = (Iterator) f0_2.c.invoke(item);
                    ArrayList stack = (ArrayList) r;
                    // A child iterator is used only if it is non-empty, so the new current
                    // iterator always has an item and hasNext stays correct.
                    if (children != null && children.hasNext()) {
                        stack.add(e);
                        e = children;
                    } else {
                        // Restores parents from the stack until one has items left or the stack is
                        // empty; after the last leaf of a deep branch, several levels unwind in
                        // one call.
                        while (!e.hasNext() && !stack.isEmpty()) {
                            e = (Iterator) kotlin.collections.q_2.o0(stack);
                            w_2.S(stack);
                        }
                    }
                    return item;
                }
        }
    }

    @Override
    public final void remove() {
        switch (c) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Mode 0 takes the iterator of sequence.a once, so each r_2 walks the sequence a single time.
     */
    public r_2(s_2 sequence) {
        c = 0;
        r = sequence;
        e = sequence.a.iterator();
    }
}
