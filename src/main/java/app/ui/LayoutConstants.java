/*
 * ZERO is fixed at 0; the static block's other two calls discard their results.
 */
package app.ui;

import u0.ColorPalette;

public abstract class LayoutConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        ColorPalette.of(4284900966L);
        androidx.compose.foundation.layout.k_2.b(0.0f, 3);
    }
}
