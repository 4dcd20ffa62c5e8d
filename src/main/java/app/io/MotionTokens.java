/*
 * Holds one shared cubic easing curve created once at class load.
 */
package app.io;

import animation.CubicEasing;

// Motion tokens
public abstract class MotionTokens {
    public static final CubicEasing standardEasing = new CubicEasing(0, 0.2f);
}
