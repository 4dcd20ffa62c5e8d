/*
 * Requests top views with a count of 20 and keeps only the weekly list, which is empty when
 * absent.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoItem

class TopWeeklyViewsLoader(
    private val repo: VideoListRepository,
) {
    suspend fun load(): List<VideoItem> {
        val res = repo.api.getTopViews(repo.baseUrl, 20, repo.lang)
        return res.data?.week?.items ?: emptyList()
    }
}
