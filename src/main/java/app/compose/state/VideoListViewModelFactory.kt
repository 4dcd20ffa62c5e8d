/*
 * Builds VideoListViewModel instances from fixed constructor arguments for the lifecycle
 * ViewModelProvider.
 */
package app.compose.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoListViewModelFactory(
    private val taxonomyType: String,
    private val slug: String,
    private val title: String,
    private val skipInitialFetch: Boolean,
    private val isShortMode: Boolean = false,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and casts unchecked, so callers must request VideoListViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VideoListViewModel(taxonomyType, slug, title, skipInitialFetch, isShortMode) as T
}
