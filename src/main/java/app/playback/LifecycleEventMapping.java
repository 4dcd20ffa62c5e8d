/*
 * Lookup table that maps each lifecycle event ordinal to a switch case number: ON_STOP to 1,
 * ON_START to 2, and every other event to 0.
 */
package app.playback;

public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$p_2;

    static {
        int[] iArr = new int[androidx.lifecycle.p_2.values().length];
        // Each entry sits in its own try, so a constant missing at runtime leaves its slot at 0
        // instead of failing class initialization.
        try {
            iArr[androidx.lifecycle.p_2.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[androidx.lifecycle.p_2.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$p_2 = iArr;
    }
}
