/*
 * Loads the schedule for a day offset and a filter, and returns a default ScheduleData when the
 * response carries no data.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.ScheduleData

class SchedulesLoader(
    private val repo: VideoListRepository,
    private val dayOffset: Int,
    private val filter: String,
) {
    suspend fun load(): ScheduleData {
        return repo.api.getSchedules(repo.baseUrl, dayOffset, filter, repo.lang).data ?: ScheduleData()
    }
}
