/*
 * Posts a view count on the IO dispatcher, then sets viewPosted; if the post throws, the flag
 * stays unset.
 */
package app.player

import app.remote.postViewCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun WatchViewModel.postViewCoroutine(videoId: Long) {
    withContext(Dispatchers.IO) { store.postViewCount(videoId) }
    mutableState.update { it.copy(viewPosted = true) }
}
