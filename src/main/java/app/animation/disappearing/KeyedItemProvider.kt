package app.animation.disappearing

import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
interface KeyedItemProvider {
    /** Number of items in the list. */
    val itemCount: Int

    /**
     * Returns the item's stable identity. Default wraps the index.
     */
    fun getKey(index: Int): Any {
        // Wrapping the index means keys change when items move.
        return getDefaultLazyLayoutKey(index)
    }

    /**
     * Returns the content type for [index], `null` by default.
     */
    fun getContentTypeAt(index: Int): Any? = null

    /**
     * Resolves an item's current index from its key, or -1 when unknown.
     */
    fun indexOf(key: Any): Int = -1

    /**
     * Composes item [index] identified by [key].
     */
    @Composable
    fun renderItem(
        index: Int,
        key: Any,
    )
}
