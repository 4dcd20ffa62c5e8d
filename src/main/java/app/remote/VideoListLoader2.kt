package app.remote

import app.animation.disappearing.VideoListRepository
import app.filter.FilterPresets
import app.network.VideoListApi
import com.velbevo.tvbox.data.dto.VideoPage

suspend fun VideoListRepository.loadVideoList(siteKey: String, groupKey: String, genre: String?, country: String?, year: String?, language: String?, keyword: String?, page: Int, pageSize: Int): VideoPage {
        // The preset fills every filter the caller passes as null or blank; fields with no
        // parameter here come only from the preset.
        val preset = FilterPresets.lookup(siteKey, groupKey)
        // A blank genre such as "  " is treated like null and replaced by the preset's genre.
        val response = VideoListApi.fetchVideos(
            api = secondary,
            token = tertiary,
            page = page,
            pageSize = pageSize,
            sortOrder = "1",
            genre = genre?.takeIf { it.isNotBlank() } ?: preset.genre,
            year = year?.takeIf { it.isNotBlank() } ?: preset.year,
            country = country?.takeIf { it.isNotBlank() } ?: preset.country,
            movieDirection = preset.movieDirection,
            movieCast = preset.movieCast,
            movieTv = preset.movieTv,
            movieIsEnd = preset.movieIsEnd,
            movieRank = preset.movieRank,
            language = language?.takeIf { it.isNotBlank() } ?: preset.language,
            movieFilm = preset.movieFilm,
            movieLang = preset.movieLang,
            keyword = keyword?.takeIf { it.isNotBlank() } ?: preset.keyword,
            crypto = primary
        )
        return buildVideoPage(response, page)
    }
