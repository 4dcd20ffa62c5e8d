/*
 * Presents a P.u_2 as an android.text.SegmentFinder. Each of the four boundary queries passes its
 * offset straight to one method of breaker and returns that result unchanged, so all boundary
 * logic lives in the wrapped object.
 */
package text.segmentation;

import P.u_2;

import android.text.SegmentFinder;

public final class SegmentFinderAdapter extends SegmentFinder {

    public final u_2 breaker;

    public SegmentFinderAdapter(u_2 breaker) {
        this.breaker = breaker;
    }

    @Override
    public final int nextEndBoundary(int offset) {
        return breaker.l(offset);
    }

    @Override
    public final int nextStartBoundary(int offset) {
        return breaker.g(offset);
    }

    @Override
    public final int previousEndBoundary(int offset) {
        return breaker.h(offset);
    }

    @Override
    public final int previousStartBoundary(int offset) {
        return breaker.k(offset);
    }
}
