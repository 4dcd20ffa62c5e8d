/*
 * Builds view models by the variant passed at construction, ignoring the requested class: 0 gives
 * downloads, 1 detail, anything else search.
 */
package app.downloads

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.animation.disappearing.VideoListRepository
import app.cache.CacheUtils
import app.cache.DownloadRepository
import app.cache.WatchRepository
import app.hls.download.HlsDownloader
import app.search.SearchViewModel
import app.watch.DetailViewModel

class ViewModelFactory(
    private val context: Context,
    private val variant: Int,
) : ViewModelProvider.Factory {

    /**
     * The casts to T are unchecked, so a variant that does not match the requested class fails
     * only where the result is used.
     */
    @Suppress("warnings")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when (variant) {
            0 -> DownloadsViewModel(
                repository = CacheUtils.getRepository(context),
                store = HlsDownloader.instance(context),
                context = context.applicationContext,
            ) as T

            1 -> DetailViewModel(
                repository = CacheUtils.getStore(context),
            ) as T

            else -> SearchViewModel(
                repository = VideoListRepository(3),
                context = context.applicationContext,
            ) as T
        }

}
