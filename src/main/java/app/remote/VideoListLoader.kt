package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoItem
import api.fetchVideoList

/**
 * Trang video **không** lọc taxonomy.
 */
class VideoListLoader(
    private val repo: VideoListRepository,
    private val perPage: Int,
) {
  suspend fun load(): List<VideoItem> {
    val api = fetchVideoList(repo.api, repo.baseUrl, perPage = perPage, season = "1", lang = repo.lang)
    // A missing data block or item list yields an empty page, not an error.
    return api.data?.items ?: emptyList()
  }
}
