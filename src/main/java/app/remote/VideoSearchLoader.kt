package app.remote

import app.animation.disappearing.VideoListRepository
import app.network.VideoListApi
import com.velbevo.tvbox.data.dto.VideoPage

suspend fun VideoListRepository.searchVideos(keyword: String, category: String?, country: String?, page: Int, pageSize: Int): VideoPage {
        // A blank keyword returns an empty page with no request.
        if (keyword.isBlank()) return VideoPage()
        // Sent trimmed; category fills the genre filter, and no presets apply.
        val trimmedKeyword = keyword.trim()
        val response = VideoListApi.fetchVideos(
            api = secondary,
            token = tertiary,
            page = page,
            pageSize = pageSize,
            sortOrder = "1",
            genre = category?.takeIf { it.isNotBlank() },
            country = country?.takeIf { it.isNotBlank() },
            searchKeyword = trimmedKeyword,
            crypto = primary
        )
        return buildVideoPage(response, page)
    }
