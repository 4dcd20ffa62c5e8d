package app.hot

import android.view.KeyEvent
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

/** The Hot screen through MainActivity's hot tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class HotScreenTest {
    @get:Rule val api = AppRule()

    @Test fun listsThisWeeksTopViewsInOrder() {
        val (_, ui) = launchHome()
        ui.openTab("Hot")
        val week = api.server.data.videos.sortedByDescending { it.viewsIn("week") }.take(20).map { it.title }
        ui.waitUntil("hot videos", 30_000) { ui.hasText(week[0]) }
        // A card carries its title twice (image description and text).
        val titles = ui.texts().filter { it in week }
        val shown = titles.filterIndexed { i, t -> i == 0 || t != titles[i - 1] }
        assertTrue(ui.dump(), shown.size >= 3 && ui.hasText("Xem nhiều tuần này"))
        assertEquals(week.take(shown.size), shown)
        // The tab bar has focus; down moves to the first video, which the banner then previews.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(ui.dump(), ui.focusedText()!!.contains(week[0]) && ui.texts().count { it == week[0] } > titles.count { it == week[0] })
    }
}
