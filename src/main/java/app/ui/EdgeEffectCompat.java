/*
 * Wraps EdgeEffect calls that newer platform versions added, falling back when a call throws.
 */
package app.ui;

import android.content.Context;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
    public static EdgeEffect create(Context context) {
        try {
            return new EdgeEffect(context, null);
        } catch (Throwable th) {
            // Any failure of the two-argument constructor selects the single-argument one.
            return new EdgeEffect(context);
        }
    }

    public static float pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        try {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable th) {
            edgeEffect.onPull(deltaDistance, displacement);
            // The fallback still applies the pull, but it reports 0 as the consumed distance.
            return 0.0f;
        }
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable th) {
            return 0.0f;
        }
    }
}
