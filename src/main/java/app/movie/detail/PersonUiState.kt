/*
 * Holds one immutable snapshot of the person page: load flags, error details, the person,
 * accumulated videos and paging position.
 */
package app.movie.detail

import com.velbevo.tvbox.data.dto.Person
import com.velbevo.tvbox.data.dto.VideoItem

data class PersonUiState(
    val loading: Boolean,
    val loadingMore: Boolean,
    val error: String?,
    val networkError: Boolean,
    val person: Person?,
    val videos: List<VideoItem>,
    val page: Int,
    val totalPages: Int
)
