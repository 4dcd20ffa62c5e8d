/*
 * Fetches up to 12 related parts for one video slug.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoItem

/** Các phần liên quan của video, tối đa 12. */
class RelatedPartsLoader(
    private val repo: VideoListRepository,
    private val slug: String,
) {
    suspend fun load(): List<VideoItem> {
        val res =
            repo.api.getRelatedParts(repo.baseUrl, slug, limit = 12, repo.lang)
        // Absent data or absent items gives an empty list, never null.
        return res.data?.items.orEmpty()
    }
}
