/*
 * Fetches up to 12 related videos for a slug, and returns an empty list when data or items are
 * missing.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoItem

class RelatedVideosLoader(
    private val repo: VideoListRepository,
    private val slug: String,
) {
    suspend fun load(): List<VideoItem> {
        val res = repo.api.getRelatedVideos(repo.baseUrl, slug, limit = 12, repo.lang)
        return res.data?.items.orEmpty()
    }
}
