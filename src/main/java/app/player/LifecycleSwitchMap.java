/*
 * Maps androidx.lifecycle.p_2 ordinals to switch cases: ON_PAUSE to 1, ON_RESUME to 2 and all
 * others to 0.
 */
package app.player;

public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$p_2;

    static {
        int[] ordinals = new int[androidx.lifecycle.p_2.values().length];
        // NoSuchFieldError is swallowed, so a constant missing at runtime leaves its slot at 0.
        try {
            ordinals[androidx.lifecycle.p_2.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[androidx.lifecycle.p_2.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$p_2 = ordinals;
    }
}
