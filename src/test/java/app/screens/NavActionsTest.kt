/*
 * Checks how the server's menu becomes tab labels and route slugs, read from UpdateViewModel's
 * uiState after launchHome. It also checks that a failing menu falls back to a fixed default, and
 * that choosing a tab navigates and Back returns home. Each tabs() call launches a fresh home
 * screen.
 */
package app.screens

import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import app.forceupdate.UpdateViewModel
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    val api = AppRule()

    /** Label to destination of each tab, once the main screen shows. */
    private fun tabs(): Map<String, String> =
        ViewModelProvider(launchHome().first)[UpdateViewModel::class.java].uiState.value.navTabs.associate { it.label to it.slug }

    @Test
    fun menuLabelsAndUrlsMapToTheirDestinations() {
        // List routes end in "?title=" with nothing after it, while the shorts, library and other
        // screens carry no query.
        val expected = mapOf(
            "Trang chủ" to "home", "Phim xem nhiều" to "list/sort/view?title=",
            "Phim mới" to "list/sort/latest?title=", "Hành động" to "list/category/hanh-dong?title=",
            "Phim bộ" to "list/kind/phim-bo?title=", "Phim ngắn" to "shorts/category/short-drama",
            "Chiếu rạp" to "list/in_cinema/1?title=", "Năm 2024" to "list/year/2024?title=", "Hot" to "hot",
            "Lịch chiếu" to "schedule", "Diễn viên" to "persons", "Lịch sử" to "library/history",
            "Xem sau" to "library/later", "Tải xuống" to "library/download", "Tìm kiếm" to "search", "Cài đặt" to "settings",
        )
        // filterKeys lets the menu hold extra tabs, but each expected label must be present with
        // exactly this slug; map equality ignores order.
        assertEquals(expected, tabs().filterKeys { it in expected })
    }

    @Test
    fun emptyMenuGivesTheDefaultMenu() {
        api.server.failures["/api/sites/demo/menus"] = 503
        // Compared as lists, so the default menu's order is checked as well as its contents.
        assertEquals(
            listOf("Trang chủ" to "home", "Thể loại" to "browse/category", "Kiểu phim" to "browse/kind",
                "Lịch sử" to "library/history", "Xem sau" to "library/later", "Tải xuống" to "library/download",
                "Tìm kiếm" to "search", "Cài đặt" to "settings"),
            tabs().toList(),
        )
    }

    @Test
    fun choosingATabOpensItsRouteAndBackReturns() {
        val (_, ui) = launchHome()
        assertTrue(ui.dump(), ui.hasText("Nổi bật"))
        ui.openTab("Phim mới")
        // The list screen is told apart by text home lacks, and by home's featured text being
        // gone.
        ui.waitUntil("the list screen alone") { ui.hasText("Quốc gia") && !ui.hasText("Nổi bật") }
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.waitUntil("home again") { ui.hasText("Nổi bật") && !ui.hasText("Quốc gia") }
    }
}
