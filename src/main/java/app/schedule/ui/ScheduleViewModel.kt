/*
 * Holds the schedule screen's state for one weekday of the current week. Creation works out
 * today's weekday (Monday = 1) and date, then starts the first load. selectDay and retry both lead
 * into loadSchedule, which cancels any running load and calls SchedulesLoader off the main thread.
 * When a schedule has no entries, it picks a fallback thumbnail from a video list that is loaded
 * once and then cached. Every change reaches the UI only through _state; failures become a message
 * plus a retryable flag from NetworkErrors.
 */
package app.schedule.ui

import ads.preload.NetworkErrors
import app.animation.disappearing.VideoListRepository
import app.remote.SchedulesLoader
import app.remote.VideoListLoader
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.thumbImageUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleViewModel : ViewModel() {
    /**
     * Both SchedulesLoader and VideoListLoader use this one repository.
     */
    private val repository = VideoListRepository(3)

    /**
     * The UI starts in the loading state with a full Monday-to-Sunday row; init overwrites the
     * placeholder weekday 0 and the empty date before the first load.
     */
    private val _state = MutableStateFlow(
        ScheduleUiState(
            loading = true,
            error = null,
            networkError = false,
            selectedWeekday = 0,
            todayWeekday = 0,
            date = "",
            items = emptyList(),
            weekdays = listOf(1, 2, 3, 4, 5, 6, 7),
            fallbackThumbUrl = "",
        )
    )
    val uiState: StateFlow<ScheduleUiState> = _state.asStateFlow()
    /**
     * Cached video list used only for the fallback thumbnail; it stays empty after a failed load,
     * so the next fetchThumbnail tries again.
     */
    private var items: List<VideoItem> = emptyList()
    /**
     * The load in progress, kept so the next loadSchedule can cancel it.
     */
    private var loadJob: Job? = null

    init {
        val cal = Calendar.getInstance()
        val dow = cal.get(Calendar.DAY_OF_WEEK)
        // Calendar starts the week on Sunday (1); the schedule uses Monday = 1 ... Sunday = 7
        val initWeekday = if (dow == Calendar.SUNDAY) 7 else dow - 1
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale is.
        val initDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
        _state.update {
            it.copy(
                selectedWeekday = initWeekday,
                date = initDate,
            )
        }
        // Runs during construction, so the screen starts loading without any call from the UI.
        loadSchedule(initWeekday, initDate)
    }

    /**
     * Loads the chosen weekday of the current week, unless it is already shown. Monday is 1, so
     * on a Wednesday (3) choosing Monday (1) moves the calendar two days back.
     */
    fun selectDay(day: Int) {
        // Choosing the day already shown still reloads while a load is running, which cancels that
        // load and starts a new one.
        if (day != _state.value.selectedWeekday || _state.value.loading) {
            val instance = Calendar.getInstance()
            // On a Sunday DAY_OF_WEEK is 1 but counts as 7, so choosing Monday (1) adds 1 − 7 = −6
            // days and lands on the Monday before.
            val weekdayNow = instance.get(Calendar.DAY_OF_WEEK)
            // Move to the requested weekday of the current week (Monday = 1).
            instance.add(Calendar.DAY_OF_YEAR, day - (if (weekdayNow != Calendar.SUNDAY) weekdayNow - 1 else 7))
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(instance.time)
            // The new day and date go into the state before loading, so the UI marks the chosen
            // day right away.
            _state.update { it.copy(selectedWeekday = day, date = date) }
            loadSchedule(day, date)
        }
    }

    /** Loads the selected weekday again. */
    fun retry() {
        // Reuses the stored date rather than working it out again, so a retry asks for the same
        // date as the failed request.
        loadSchedule(_state.value.selectedWeekday, _state.value.date)
    }

    // Picks a random video thumbnail to show when the schedule has no entries
    private suspend fun fetchThumbnail(): String {
        // The list is fetched only while the cache is empty; any failure leaves it empty, and an
        // empty cache gives "" below.
        if (items.isEmpty()) {
            items = try {
                withContext(Dispatchers.IO) { VideoListLoader(repository, 30).load() }
            } catch (error: Throwable) {
                emptyList()
            }
        }
        return if (items.isEmpty()) "" else items.random().thumbImageUrl()
    }

    /**
     * Each call starts its own coroutine and cancels the earlier one, so only the latest load
     * sets the state.
     */
    fun loadSchedule(dayOffset: Int, date: String) {
        // Cancelling first means an older, slower request cannot overwrite the result of a newer
        // one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // This clears error but keeps networkError until the request finishes.
            _state.update {
                it.copy(
                    loading = true,
                    error = null,
                )
            }
            try {
                val result = withContext(Dispatchers.IO) {
                    SchedulesLoader(repository, dayOffset, date).load()
                }
                // The thumbnail is fetched only when the schedule is empty; otherwise the fallback
                // is "".
                val fallback = if (result.items.isNotEmpty()) "" else fetchThumbnail()
                // Stops here if this job was cancelled in the meantime, so a load that has been
                // replaced never writes the state.
                ensureActive()
                // An empty weekday list from the loader falls back to Monday through Sunday (1 to
                // 7).
                _state.update {
                    it.copy(
                        loading = false,
                        networkError = false,
                        todayWeekday = result.todayWeekday,
                        items = result.items,
                        weekdays = result.weekdays.ifEmpty { listOf(1, 2, 3, 4, 5, 6, 7) },
                        fallbackThumbUrl = fallback,
                    )
                }
            } catch (error: Throwable) {
                // Cancellation is rethrown, so a replaced load ends quietly and shows no error.
                if (error is CancellationException) throw error
                // The previous items are kept, and a fixed message is used when NetworkErrors has
                // none.
                _state.update {
                    it.copy(
                        loading = false,
                        error = NetworkErrors.messageOr(error, "Lỗi tải lịch chiếu"),
                        networkError = NetworkErrors.isRetryable(error),
                    )
                }
            }
        }
    }
}
