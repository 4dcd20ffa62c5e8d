/*
 * Excludes the whole width-by-height area, anchored at the origin, from system gestures by giving
 * the view a one-rectangle list.
 */
package app.dialog;

import android.graphics.Rect;

public final class ExclusionRectsApi29 extends ExclusionRectsImpl {

    @Override
    public final void applyExclusionRects(SnapshotLock view, int width, int height) {
        view.setSystemGestureExclusionRects(kotlin.collections.r_2.J(new Rect[]{new Rect(0, 0, width, height)}));
    }
}
