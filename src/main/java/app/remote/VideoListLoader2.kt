package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoPage

suspend fun VideoListRepository.loadVideoList(siteKey: String, groupKey: String, genre: String?, country: String?, year: String?, language: String?, keyword: String?, page: Int, pageSize: Int): VideoPage {
        // The preset fills every filter the caller passes as null or blank; fields with no
        // parameter here come only from the preset.
        val preset = taxonomyFilter(siteKey, groupKey)
        // A blank genre such as "  " is treated like null and replaced by the preset's category.
        // GET videos has no filter for the audio language, so language is not sent.
        val response = fetchVideos(
            preset.copy(
                category = genre?.takeIf { it.isNotBlank() } ?: preset.category,
                year = year?.takeIf { it.isNotBlank() } ?: preset.year,
                country = country?.takeIf { it.isNotBlank() } ?: preset.country,
            ),
            page = page,
            limit = pageSize,
            query = keyword?.takeIf { it.isNotBlank() },
        )
        return toVideoPage(response, page)
    }
