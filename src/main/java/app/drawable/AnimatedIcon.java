/*
 * Animatable marker interface that declares no members of its own.
 */
package app.drawable;

import android.graphics.drawable.Animatable;

public interface AnimatedIcon extends Animatable {
}
