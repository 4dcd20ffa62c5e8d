/*
 * Loads everything the detail screen needs in one pass and writes it to the state in a single
 * update, or records the failure. The detail request runs first, then the related lists on the IO
 * dispatcher, then watch history and download records; any exception from these steps is caught
 * and turned into an error message and a retry flag.
 */
package app.detail

import app.remote.RelatedPartsLoader
import app.remote.RelatedVideosLoader
import app.remote.VideoDetailLoader
import app.cache.availableBytes
import ads.preload.NetworkErrors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Tải chi tiết phim, danh sách liên quan, lịch sử xem và trạng thái tải xuống
 * rồi cập nhật [DetailUiState]; lỗi được ghi vào state.
 */
suspend fun DetailViewModel.loadDetail() {
    // Clearing the old error lets a retry start from a plain loading state.
    _uiState.update { it.copy(loading = true, error = null) }
    runCatching {
        val (detail, servers) = VideoDetailLoader(repository, videoId).load()
        val v = detail.video
        // error() throws IllegalStateException, which runCatching routes to onFailure.
        if (v == null || !detail.success) {
            error(detail.error ?: "Không tìm thấy phim")
        }
        val related = withContext(Dispatchers.IO) { RelatedVideosLoader(repository, videoId).load() }
        val parts = withContext(Dispatchers.IO) { RelatedPartsLoader(repository, videoId).load() }
        val entry = watchRepository.latestWatchEntry(videoId)
        val epMap = watchRepository.getEpisodeMap(videoId)
        val later = watchRepository.hasWatchLater(videoId)
        // Load download status
        val downloads = downloadRepository.getItemsForVideo(videoId)
        // If two records share an episode slug, the last one wins.
        val downloadMap = downloads.associateBy { it.episodeSlug }
        // Cần ít nhất 1 GiB trống để tải offline
        val storageAvailable = availableBytes(appContext) >= 1073741824L
        _uiState.update {
            it.copy(
                loading = false,
                video = v,
                hlsServers = servers,
                selectedServerIndex = 0,
                related = related,
                relatedParts = parts,
                watchLater = later,
                continueEntry = entry,
                episodeProgressMap = epMap,
                downloadStatus = downloadMap,
                storageAvailable = storageAvailable,
            )
        }
    }.onFailure { e ->
        _uiState.update {
            // Other fields keep their previous values, so data from an earlier successful load
            // stays in the state after a failed reload.
            it.copy(
                loading = false,
                error = NetworkErrors.messageOr(e, "Lỗi tải chi tiết"),
                networkError = NetworkErrors.isRetryable(e),
            )
        }
    }
}
