/*
 * Immutable snapshot of search screen state, including queries, loading and error flags, paged
 * results and history. It is changed through copy.
 */
package app.search

data class SearchUiState(
    val query: String,
    val submittedQuery: String,
    val loading: Boolean,
    val loadingMore: Boolean,
    val error: String?,
    val networkError: Boolean,
    val results: List<Object?>,
    val page: Int,
    val totalPages: Int,
    val hasMore: Boolean,
    val searchHistory: List<String>
)
