/*
 * Fixed color constants, each packed into a long by graphics.ColorKt.rgb from red, green and blue
 * components. The fields are set in declaration order the first time the class is used, and the
 * static block runs once right after them. ColorRoles reads these fields in its own initializers,
 * so loading ColorRoles initializes this class first.
 */
package app.io;

// Color palette tones
public abstract class ColorPalette {
    public static final long blackBaseTone = graphics.ColorKt.rgb(0, 0, 0);
    /**
     * Components go red, green, blue; this tone is 28, 27, 31. ColorRoles gives it to two roles,
     * surfaceContainerDark and surfaceContainerLowest.
     */
    public static final long charcoalTone = graphics.ColorKt.rgb(28, 27, 31);
    public static final long darkMaroonTone = graphics.ColorKt.rgb(49, 17, 29);
    public static final long darkPlumTone = graphics.ColorKt.rgb(29, 25, 43);
    public static final long darkRedTone = graphics.ColorKt.rgb(65, 14, 11);
    public static final long deepPurpleTone = graphics.ColorKt.rgb(33, 0, 93);
    public static final long mauveTone = graphics.ColorKt.rgb(98, 91, 113);
    public static final long grayEightyTone = graphics.ColorKt.rgb(202, 196, 208);
    public static final long graySeventeenTone = graphics.ColorKt.rgb(49, 48, 51);
    public static final long grayFortyTone = graphics.ColorKt.rgb(121, 116, 126);
    public static final long grayNinetyTone = graphics.ColorKt.rgb(231, 224, 236);
    public static final long grayNinetyTwoTone = graphics.ColorKt.rgb(244, 239, 244);
    public static final long grayTwentyTone = graphics.ColorKt.rgb(73, 69, 79);
    public static final long lightPurpleTone = graphics.ColorKt.rgb(208, 188, 255);
    /**
     * ColorRoles reads this tone twice, because surfaceBright and blackTone both resolve to it.
     */
    public static final long offWhiteTone = graphics.ColorKt.rgb(255, 251, 254);
    public static final long paleLavenderTone = graphics.ColorKt.rgb(234, 221, 255);
    public static final long paleMauveTone = graphics.ColorKt.rgb(232, 222, 248);
    public static final long palePinkTone = graphics.ColorKt.rgb(255, 216, 228);
    public static final long paleRedTone = graphics.ColorKt.rgb(249, 222, 220);
    /**
     * ColorRoles maps this tone to onSurfaceTone, so changing it changes that role.
     */
    public static final long purpleTone = graphics.ColorKt.rgb(103, 80, 164);
    public static final long redTone = graphics.ColorKt.rgb(179, 38, 30);
    public static final long roseTone = graphics.ColorKt.rgb(125, 82, 96);
    /**
     * The four white tones all hold 255, 255, 255 but are separate fields. ColorRoles maps them to
     * four different roles (primaryContainerTone, outlineTone, onPrimary, secondaryContainerTone),
     * so any one can change without affecting the others.
     */
    public static final long whiteFourTone = graphics.ColorKt.rgb(255, 255, 255);
    public static final long whiteThreeTone = graphics.ColorKt.rgb(255, 255, 255);
    public static final long whiteTone = graphics.ColorKt.rgb(255, 255, 255);
    public static final long whiteTwoTone = graphics.ColorKt.rgb(255, 255, 255);

    // Remaining palette tones, computed but not kept
    static {
        // These calls run once during class initialization, after every field above has been set.
        graphics.ColorKt.rgb(0, 0, 0);
        graphics.ColorKt.rgb(0, 0, 0);
        graphics.ColorKt.rgb(96, 20, 16);
        graphics.ColorKt.rgb(140, 29, 24);
        graphics.ColorKt.rgb(220, 54, 46);
        graphics.ColorKt.rgb(228, 105, 98);
        graphics.ColorKt.rgb(236, 146, 142);
        graphics.ColorKt.rgb(242, 184, 181);
        graphics.ColorKt.rgb(252, 238, 238);
        graphics.ColorKt.rgb(255, 251, 249);
        graphics.ColorKt.rgb(255, 255, 255);
        graphics.ColorKt.rgb(72, 70, 73);
        graphics.ColorKt.rgb(96, 93, 98);
        graphics.ColorKt.rgb(120, 117, 121);
        graphics.ColorKt.rgb(147, 144, 148);
        graphics.ColorKt.rgb(174, 170, 174);
        graphics.ColorKt.rgb(201, 197, 202);
        graphics.ColorKt.rgb(230, 225, 229);
        graphics.ColorKt.rgb(0, 0, 0);
        graphics.ColorKt.rgb(29, 26, 34);
        graphics.ColorKt.rgb(255, 255, 255);
        graphics.ColorKt.rgb(50, 47, 55);
        graphics.ColorKt.rgb(96, 93, 102);
        graphics.ColorKt.rgb(147, 143, 153);
        graphics.ColorKt.rgb(174, 169, 180);
        graphics.ColorKt.rgb(245, 238, 250);
        graphics.ColorKt.rgb(255, 251, 254);
        graphics.ColorKt.rgb(0, 0, 0);
        graphics.ColorKt.rgb(56, 30, 114);
        graphics.ColorKt.rgb(79, 55, 139);
        graphics.ColorKt.rgb(127, 103, 190);
        graphics.ColorKt.rgb(154, 130, 219);
        graphics.ColorKt.rgb(182, 157, 248);
        graphics.ColorKt.rgb(246, 237, 255);
        graphics.ColorKt.rgb(255, 251, 254);
        graphics.ColorKt.rgb(0, 0, 0);
        graphics.ColorKt.rgb(51, 45, 65);
        graphics.ColorKt.rgb(74, 68, 88);
        graphics.ColorKt.rgb(122, 114, 137);
        graphics.ColorKt.rgb(149, 141, 165);
        graphics.ColorKt.rgb(176, 167, 192);
        graphics.ColorKt.rgb(204, 194, 220);
        graphics.ColorKt.rgb(246, 237, 255);
        graphics.ColorKt.rgb(255, 251, 254);
        graphics.ColorKt.rgb(0, 0, 0);
        graphics.ColorKt.rgb(73, 37, 50);
        graphics.ColorKt.rgb(99, 59, 72);
        graphics.ColorKt.rgb(152, 105, 119);
        graphics.ColorKt.rgb(181, 131, 146);
        graphics.ColorKt.rgb(210, 157, 172);
        graphics.ColorKt.rgb(239, 184, 200);
        graphics.ColorKt.rgb(255, 236, 241);
        graphics.ColorKt.rgb(255, 251, 250);
        graphics.ColorKt.rgb(255, 255, 255);
    }
}
