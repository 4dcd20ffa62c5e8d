/*
 * Posts a view count for viewedId on the IO dispatcher, then records the slug in viewPostedSlugs.
 */
package app.playback

import app.remote.postViewCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class MarkViewPosted(
    private val viewModel: ShortVideoViewModel,
    private val viewedId: Long,
    private val slug: String,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.settings.postViewCount(viewedId)
        }
        // Runs only after the post returns, so if the post throws, the slug is not recorded.
        viewModel._uiState.update { current ->
            current.copy(viewPostedSlugs = current.viewPostedSlugs + slug)
        }
    }
}
