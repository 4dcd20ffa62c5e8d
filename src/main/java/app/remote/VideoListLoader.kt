/*
 * Fetches the first page of videos, perPage items in compact form, with no sort or taxonomy filter
 * passed; missing data gives an empty list.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * Trang video **không** lọc taxonomy.
 */
class VideoListLoader(
    private val repo: VideoListRepository,
    private val perPage: Int,
) {
  suspend fun load(): List<VideoItem> {
    val api = repo.api.getVideos(repo.baseUrl, page = 1, limit = perPage, compact = "1", lang = repo.lang)
    return api.data?.items ?: emptyList()
  }
}
