/*
 * Builds rectangular outlines that push one pair of opposite edges outward by EdgeDimens.SIZE,
 * converted to pixels with the given density. START and END are shared instances for edges 0 and
 * 1.
 */
package app.ui;

import j1.DensityScope;
import j1.MapView;

import t0.FloatRect;

import u0.ColorPalette;
import u0.RectOutline;
import u0.ShapeFactory;

public final class EdgeClipFactory implements ShapeFactory {
    public final int edge;
    public static final EdgeClipFactory START = new EdgeClipFactory(0);
    public static final EdgeClipFactory END = new EdgeClipFactory(1);

    public EdgeClipFactory(int edge) {
        this.edge = edge;
    }

    // Edge 0 stretches the bounds vertically, any other edge horizontally.
    @Override
    public final ColorPalette createOutline(long size, MapView direction, DensityScope density) {
        switch (edge) {
            case 0: {
                float extend = density.toPx(EdgeDimens.SIZE);
                // size packs the width's float bits in its high 32 bits and the height's in its
                // low 32. With width 100, height 50 and an extension of 8, this gives the
                // rectangle 0, -8, 100, 58.
                return new RectOutline(new FloatRect(
                    0.0f, -extend,
                    Float.intBitsToFloat((int) (size >> 32)),
                    Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)) + extend
                ));
            }
            default: {
                float extend = density.toPx(EdgeDimens.SIZE);
                // The same unpacking applies here; the same example gives -8, 0, 108, 50.
                return new RectOutline(new FloatRect(
                    -extend, 0.0f,
                    Float.intBitsToFloat((int) (size >> 32)) + extend,
                    Float.intBitsToFloat((int) (size & 0xFFFFFFFFL))
                ));
            }
        }
    }
}
