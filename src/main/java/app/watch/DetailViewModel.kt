package app.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.cache.WatchRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DetailViewModel(
    val repository: WatchRepository,
) : ViewModel() {
    val cache = VideoListRepository()
    /**
     * The mutable flow stays private; callers only get the read-only state.
     */
    private val mutableState = MutableStateFlow(LibraryUiState())
    val state: StateFlow<LibraryUiState> = mutableState.asStateFlow()

    init {
        // The loader is tied to viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch(block = LibraryStateLoader(this))
    }
}
