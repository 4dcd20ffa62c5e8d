package ui.view

import android.view.View

/**
 * T does not appear in getView, which returns a plain View.
 */
public interface ViewProvider<T : View> : ViewBase {
    public fun getView(): View
}
