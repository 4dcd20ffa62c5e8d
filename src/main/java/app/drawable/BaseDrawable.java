/*
 * Abstract Drawable base that also accepts tints through TintAwareDrawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

public abstract class BaseDrawable extends Drawable implements TintAwareDrawable {
}
