/*
 * Suspends while jumping the given list back to its first item, without animation.
 */
package app.cache2

import androidx.compose.foundation.lazy.LazyListState

class ClearCacheCoroutine(val cacheManager: LazyListState) {
    suspend operator fun invoke() {
        cacheManager.scrollToItem(0)
    }
}
