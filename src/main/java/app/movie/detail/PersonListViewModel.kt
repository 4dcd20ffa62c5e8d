/*
 * Keeps the person list screen's state in a StateFlow and fills it page by page from the
 * repository, by role and query. Every full reload goes through loadPersons, which first cancels
 * the previous load. Query changes wait 350 ms in searchJob, so fast typing reloads only once
 * typing pauses.
 */
package app.movie.detail

import ads.preload.NetworkErrors
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PersonListViewModel : ViewModel() {
    /**
     * Starts with loading true because init begins the first load right away.
     */
    private val _state = MutableStateFlow(
        PersonListUiState(
            loading = true,
            loadingMore = false,
            error = null,
            networkError = false,
            persons = emptyList(),
            query = "",
            role = PersonRole.ACTOR,
            page = 1,
            totalPages = 1,
        ),
    )
    val state: StateFlow<PersonListUiState> = _state.asStateFlow()
    private val repository = VideoListRepository(3)
    /**
     * Holds the current reload so that the next loadPersons call can cancel it before starting its
     * own.
     */
    var loadJob: Job? = null

    init {
        loadPersons(reset = true)
    }

    fun setRole(role: PersonRole) {
        // Choosing the role already shown returns here, so no reload starts.
        if (_state.value.role == role) return
        _state.update { it.copy(role = role) }
        loadPersons(reset = true)
    }

    fun loadPersons(reset: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // On reset, loading and page 1 are set before the snapshot below is read.
            if (reset) _state.update { it.copy(loading = true, error = null, page = 1) }
            val ui = _state.value
            // For example, with page 2 loaded and reset false, page 3 is fetched and its items are
            // appended.
            val page = if (reset) 1 else ui.page + 1
            // runCatching also catches cancellation, and onFailure rethrows it, so a load
            // cancelled by a newer one writes no error.
            runCatching {
                val data = fetchPage(ui.role, page, ui.query)
                _state.update {
                    it.copy(
                        loading = false,
                        loadingMore = false,
                        persons = if (reset) data.items else it.persons + data.items,
                        page = data.page,
                        totalPages = data.totalPages,
                    )
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _state.update {
                    it.copy(
                        loading = false,
                        loadingMore = false,
                        error = NetworkErrors.messageOr(e, "Không tải được danh sách"),
                        networkError = NetworkErrors.isRetryable(e),
                    )
                }
            }
        }
    }

    /** Tải trang kế tiếp dựa trên trạng thái lúc gọi. */
    fun loadMore() {
        // With page 1 shown, this fetches page 2, then takes page and totalPages from the
        // response.
        val ui = _state.value
        viewModelScope.launch {
            _state.update { it.copy(loadingMore = true, error = null) }
            runCatching {
                val data = fetchPage(ui.role, ui.page + 1, ui.query)
                _state.update {
                    it.copy(
                        loadingMore = false,
                        persons = it.persons + data.items,
                        page = data.page,
                        totalPages = data.totalPages,
                    )
                }
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        loadingMore = false,
                        error = NetworkErrors.messageOr(e, "Không tải được danh sách"),
                        networkError = NetworkErrors.isRetryable(e),
                    )
                }
            }
        }
    }

    var searchJob: Job? = null

    /**
     * Sets the query and starts a new search. The previous search is cancelled so that only the
     * search for the latest input can finish and write results.
     */
    fun onQueryChange(input: String) {
        _state.update { it.copy(query = input) }
        searchJob?.cancel()
        // Cancelling searchJob stops a search still in its delay. Once the delay has passed, the
        // reload runs as loadJob, which the next loadPersons call cancels.
        searchJob = viewModelScope.launch { search() }
    }

    /** Reloads from page 1 after 350 ms, the pause that lets typing go on. */
    suspend fun search() {
        // If the input changes within these 350 ms, this job is cancelled here and the reload for
        // the older query never starts.
        delay(350L)
        loadPersons(reset = true)
    }

    /** Tải lại từ đầu sau 350 ms. */
    fun reloadDelayed() {
        viewModelScope.launch {
            delay(350L)
            loadPersons(reset = true)
        }
    }

    /**
     * Because this when is used as an expression, it must cover every PersonRole, so a new role
     * needs its own loader branch.
     */
    private suspend fun fetchPage(role: PersonRole, page: Int, query: String) =
        when (role) {
            PersonRole.ACTOR -> repository.loadActors(page, query)
            PersonRole.DIRECTOR -> repository.loadDirectors(page, query)
        }
}
