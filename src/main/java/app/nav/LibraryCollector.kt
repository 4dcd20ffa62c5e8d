package app.nav

import androidx.compose.runtime.ProduceStateScope
import app.cache.WatchRepository
import com.velbevo.tvbox.data.local.WatchEntry

/** Collects the watch history flow into the produced state. */
class LibraryCollector(
    private val repository: WatchRepository,
) {
    /**
     * Suspends until the flow completes or the producing coroutine is cancelled.
     */
    suspend fun collect(scope: ProduceStateScope<List<WatchEntry>>) {
        repository.watchHistoryFlow.collect { scope.value = it }
    }
}
