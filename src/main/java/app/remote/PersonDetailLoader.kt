/*
 * Loads one page of a person and that person's videos.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.PersonDetailPage

class PersonDetailLoader(
    private val repo: VideoListRepository,
    private val personRef: String,
    private val page: Int,
    private val perPage: Int,
) {
    suspend fun load(): PersonDetailPage {
        val res =
            repo.api.getPersonDetail(repo.baseUrl, personRef, page = page, limit = perPage, repo.lang)
        // A missing person throws IllegalStateException with the server's error text, or with a
        // fixed message when that text is null.
        val person = res.person ?: error(res.error ?: "Không tìm thấy")
        // A missing page falls back to the requested page, and a missing totalPages falls back to
        // 1.
        return PersonDetailPage(
            person = person,
            videos = res.videos.orEmpty(),
            page = res.page ?: page,
            totalPages = res.totalPages ?: 1,
        )
    }
}
