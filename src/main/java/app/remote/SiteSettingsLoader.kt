package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.SiteSettings

/**
 * Cài đặt trang; trả về giá trị mặc định khi không có dữ liệu.
 */
class SiteSettingsLoader(
    private val repo: VideoListRepository,
) {
    suspend fun load(): SiteSettings {
        val body = repo.api.getSettings(repo.baseUrl, repo.lang)
        // Absent data yields a default SiteSettings(); errors from getSettings are not caught
        // here.
        return body.data ?: SiteSettings()
    }
}
