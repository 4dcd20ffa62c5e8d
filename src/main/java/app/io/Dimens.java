/*
 * Shared corner shapes built once at class load: rounded corners of 4, 8, 12, 16 and 28 units,
 * plus a DefaultShape instance for zeroSpacing.
 */
package app.io;

import shape.DefaultShape;
import shape.RoundedCornerShape;
import shape.Shapes;

// Corner shapes
public abstract class Dimens {
    public static final RoundedCornerShape smallMediumSpacing = Shapes.rounded(12);
    public static final RoundedCornerShape extraSmallSpacing = Shapes.rounded(8);
    public static final RoundedCornerShape mediumSpacing = Shapes.rounded(16);
    public static final RoundedCornerShape extraLargeSpacing = Shapes.rounded(28);
    public static final RoundedCornerShape smallSpacing = Shapes.rounded(4);
    public static final DefaultShape zeroSpacing = new DefaultShape();
}
