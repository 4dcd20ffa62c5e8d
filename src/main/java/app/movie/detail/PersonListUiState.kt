/*
 * Holds the person list screen's state: loading flags, error, loaded persons, search query, role
 * and paging position.
 */
package app.movie.detail

import com.velbevo.tvbox.data.dto.Person

data class PersonListUiState(
    val loading: Boolean,
    val loadingMore: Boolean,
    val error: String?,
    val networkError: Boolean,
    val persons: List<Person>,
    val query: String,
    val role: PersonRole,
    val page: Int,
    val totalPages: Int,
)
