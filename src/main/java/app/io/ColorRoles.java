/*
 * Assigns palette tones to named roles, and each field copies a ColorPalette value or another role
 * declared above it. The palette values come from method calls and are not compile-time constants,
 * so reading any field here first initializes ColorPalette.
 */
package app.io;

// Color roles (mapped from ColorPalette)
public abstract class ColorRoles {
    public static final long inverseOnSurfaceTone = ColorPalette.grayNinetyTone;
    public static final long onErrorTone = ColorPalette.mauveTone;
    public static final long onPrimaryContainerTone = ColorPalette.darkMaroonTone;
    public static final long onSecondaryTone = ColorPalette.grayTwentyTone;
    public static final long onSurfaceTone = ColorPalette.purpleTone;
    public static final long onSurfaceVariantTone = ColorPalette.roseTone;
    public static final long onTertiaryTone = ColorPalette.grayEightyTone;
    public static final long errorRed = ColorPalette.redTone;
    public static final long errorContainer = ColorPalette.paleRedTone;
    public static final long inverseSurfaceTone = ColorPalette.paleLavenderTone;
    public static final long outlineTone = ColorPalette.whiteThreeTone;
    public static final long outlineVariantTone = ColorPalette.darkPlumTone;
    public static final long primaryContainerTone = ColorPalette.whiteFourTone;
    public static final long primaryDark = ColorPalette.darkRedTone;
    public static final long scrimTone = ColorPalette.paleMauveTone;
    public static final long secondaryContainerTone = ColorPalette.whiteTwoTone;
    public static final long secondaryTone = ColorPalette.deepPurpleTone;
    public static final long surfaceBright = ColorPalette.offWhiteTone;
    /**
     * This must stay below surfaceBright: a simple-name reference placed above its declaration is
     * an illegal forward reference and does not compile.
     */
    public static final long blackTone = surfaceBright;
    public static final long surfaceContainerDark = ColorPalette.charcoalTone;
    /**
     * The same ordering rule applies here; the value copies surfaceContainerDark, so it resolves
     * to the tone 28, 27, 31.
     */
    public static final long surfaceContainerLowest = surfaceContainerDark;
    public static final long surfaceContainerTone = ColorPalette.blackBaseTone;
    public static final long surfaceDim = ColorPalette.grayNinetyTwoTone;
    public static final long surfaceTintTone = ColorPalette.palePinkTone;
    public static final long surfaceVariantDark = ColorPalette.graySeventeenTone;
    public static final long tertiaryContainerTone = ColorPalette.grayFortyTone;
    public static final long tertiaryLight = ColorPalette.lightPurpleTone;
    public static final long onPrimary = ColorPalette.whiteTone;
}
