/*
 * Extends the coil Target interface with a getView method that returns an Android View.
 */
package ui.view

import android.view.View
import coil.target.Target as ViewBase

public interface ViewProvider<T : View> : ViewBase {
    public fun getView(): View
}
