package app.screens

import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import app.forceupdate.UpdateViewModel
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.siteapi.SiteApiStubRule
import com.velbevo.tvbox.testing.ComposeProbe
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main navigation through MainActivity and the stand-in's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class NavActionsTest {
    @get:Rule
    val api = SiteApiStubRule()

    /** Label to destination of each tab, once the main screen shows. */
    private fun tabs(): Map<String, String> {
        val activity = ComposeProbe.launch(MainActivity::class.java)
        val ui = ComposeProbe(activity)
        ui.waitUntil("the main screen", 20_000) { ui.hasText("Trang chủ") }
        return ViewModelProvider(activity)[UpdateViewModel::class.java].uiState.value.navTabs.associate { it.label to it.slug }
    }

    @Test
    fun menuLabelsAndUrlsMapToTheirDestinations() {
        val expected = mapOf(
            "Trang chủ" to "home", "Phim xem nhiều" to "list/sort/view?title=",
            "Phim mới" to "list/sort/latest?title=", "Hành động" to "list/category/hanh-dong?title=",
            "Phim bộ" to "list/kind/phim-bo?title=", "Phim ngắn" to "shorts/category/short-drama",
            "Chiếu rạp" to "list/in_cinema/1?title=", "Năm 2024" to "list/year/2024?title=", "Hot" to "hot",
            "Lịch chiếu" to "schedule", "Diễn viên" to "persons", "Lịch sử" to "library/history",
            "Xem sau" to "library/later", "Tải xuống" to "library/download", "Tìm kiếm" to "search", "Cài đặt" to "settings",
        )
        assertEquals(expected, tabs().filterKeys { it in expected })
    }

    @Test
    fun emptyMenuGivesTheDefaultMenu() {
        api.server.failures["/api/sites/demo/menus"] = 503
        assertEquals(
            listOf("Trang chủ" to "home", "Thể loại" to "browse/category", "Kiểu phim" to "browse/kind",
                "Lịch sử" to "library/history", "Xem sau" to "library/later", "Tải xuống" to "library/download",
                "Tìm kiếm" to "search", "Cài đặt" to "settings"),
            tabs().toList(),
        )
    }

    @Test
    fun choosingATabOpensItsRouteAndBackReturns() {
        val ui = ComposeProbe(ComposeProbe.launch(MainActivity::class.java))
        ui.waitUntil("the home route", 20_000) { ui.hasText("home") }
        ui.click("Phim mới")
        ui.waitUntil("the list route alone") { ui.hasText("list/sort/latest?title=") && !ui.hasText("home") }
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.waitUntil("home again") { ui.hasText("home") && !ui.hasText("list/sort/latest?title=") }
    }
}
