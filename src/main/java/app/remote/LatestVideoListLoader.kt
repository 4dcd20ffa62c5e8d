/*
 * Fetches only the first page of videos sorted by `latest`, with perPage items in compact form and
 * no total count requested.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoItem

/** Trang video mới nhất (sắp xếp `latest`). */
class LatestVideoListLoader(
    private val repo: VideoListRepository,
    private val perPage: Int,
) {
  suspend fun load(): List<VideoItem> {
    val res =
        repo.api.getVideos(
            repo.baseUrl,
            page = 1,
            limit = perPage,
            compact = "1",
            includeTotal = "0",
            sort = "latest",
            lang = repo.lang,
        )
    // A response with no data yields an empty list.
    return res.data?.items ?: emptyList()
  }
}
