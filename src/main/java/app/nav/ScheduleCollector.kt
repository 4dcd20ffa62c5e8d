package app.nav

import androidx.compose.runtime.ProduceStateScope
import app.cache.WatchRepository

/** Collects the watch history flow into the produced state. */
class ScheduleCollector(
    private val repository: WatchRepository,
) {
    /**
     * Each emission replaces the whole value. This runs until the flow ends or is cancelled.
     */
    suspend fun collect(scope: ProduceStateScope<List<Map<String, Any>>>) {
        repository.watchHistoryFlow.collect { scope.value = it }
    }
}
