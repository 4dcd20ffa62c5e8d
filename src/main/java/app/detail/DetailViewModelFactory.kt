/*
 * Builds a DetailViewModel for one video id, creating a fresh list repository and fetching the
 * shared cache, download store and downloader from the context.
 */
package app.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.animation.disappearing.VideoListRepository
import app.cache.CacheUtils
import app.hls.download.HlsDownloader

/**
 * ViewModel factory cho [DetailViewModel].
 *
 * Tạo VideoListRepository mới, lấy các singleton dependency (WatchRepository, DownloadRepository,
 * HlsDownloader) qua getInstance(…) rồi truyền vào constructor.
 */
@Suppress("UNCHECKED_CAST")
class DetailViewModelFactory(
    private val context: Context,
    private val videoId: String,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked; every call returns a DetailViewModel cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository: VideoListRepository =
            VideoListRepository(3)
        val watchRepository = CacheUtils.getStore(context)
        val downloadRepository = CacheUtils.getRepository(context)
        val downloadManager = HlsDownloader.instance(context)
        // Only the application context is handed on, so the ViewModel keeps no reference to the
        // given context.
        return DetailViewModel(
            videoId = videoId,
            repository = repository,
            watchRepository = watchRepository,
            downloadRepository = downloadRepository,
            downloadManager = downloadManager,
            appContext = context.applicationContext,
        ) as T
    }
}
