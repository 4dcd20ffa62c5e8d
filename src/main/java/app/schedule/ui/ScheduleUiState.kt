/*
 * Holds one immutable snapshot of the schedule screen's state: load and error flags, weekdays,
 * date, entries and fallback thumbnail.
 */
package app.schedule.ui

import com.velbevo.tvbox.data.dto.ScheduleVideoEntry

data class ScheduleUiState(
    val loading: Boolean,
    val error: String?,
    val networkError: Boolean,
    val selectedWeekday: Int,
    val todayWeekday: Int,
    val date: String,
    val items: List<ScheduleVideoEntry>,
    val weekdays: List<Int>,
    val fallbackThumbUrl: String,
)
