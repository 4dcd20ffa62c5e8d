/*
 * Searches videos by keyword with optional category and country filters, passing them to
 * fetchVideos and converting the response into a page.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoPage

suspend fun VideoListRepository.searchVideos(keyword: String, category: String?, country: String?, page: Int, pageSize: Int): VideoPage {
        // A blank keyword returns an empty VideoPage without any request.
        if (keyword.isBlank()) return VideoPage()
        // Sent trimmed as q, with the category and country filters when given.
        val trimmedKeyword = keyword.trim()
        val response = fetchVideos(
            VideoFilter(
                category = category?.takeIf { it.isNotBlank() },
                country = country?.takeIf { it.isNotBlank() },
            ),
            page = page,
            limit = pageSize,
            query = trimmedKeyword,
        )
        return toVideoPage(response, page)
    }
