/*
 * Drives the search tab of MainActivity and checks results, paging, remembered queries, clearing,
 * retry and blank input. Tests launch through show(), type with search, and read the screen
 * through clickables, which returns the texts of clickable cards and chips while leaving out the
 * nav tabs. Requests are checked in api.server.requests. Remembered queries are read straight from
 * the search_history preferences file the screen writes.
 */
package app.search

import android.content.Context
import android.content.pm.PackageManager
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.forceupdate.UpdateViewModel
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.routeViewModel
import com.velbevo.tvbox.testing.search
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The search screen through MainActivity's search tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class SearchScreenTest {
    @get:Rule val api = AppRule()
    private lateinit var activity: MainActivity

    private fun show(): ComposeProbe {
        val (activity, ui) = launchHome()
        this.activity = activity
        return ui.also { it.openTab("Tìm kiếm") }
    }

    /**
     * The "recent_queries" key holds the queries joined by newlines, newest first, as the history
     * test shows.
     */
    private val history get() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("search_history", Context.MODE_PRIVATE)

    /**
     * Focuses the search button below the field. (The text field moves focus on D-pad keys only
     * from a real D-pad device, which the test's key events don't come from.)
     */
    private fun ComposeProbe.focusSearchButton() {
        // The first node with a click action but neither text nor a set-text action: cards and
        // chips carry text and the field takes SetText. RequestFocus is then invoked directly, and
        // !! throws if the node lacks it.
        nodes().first { n -> listOf(SemanticsActions.OnClick, SemanticsProperties.Text, SemanticsActions.SetText).map { n.config.getOrNull(it) != null } == listOf(true, false, false) }
            .config[SemanticsActions.RequestFocus].action!!()
        // Lets the focus change apply before the next key is sent.
        settle()
    }

    /** Texts of the clickable nodes but the tabs: poster cards (their title, after the badges) and history chips. */
    private fun ComposeProbe.clickables() = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.lastOrNull()?.text }
        .filter { t -> ViewModelProvider(activity)[UpdateViewModel::class.java].uiState.value.navTabs.none { it.label == t } }

    @Test fun aQueryShowsTheMatchingVideosOnly() {
        val ui = show()
        ui.search("hành trình")
        // The query's own history chip is clickable too and is removed by its exact text.
        val cards = ui.clickables().filter { it != "hành trình" }
        // Titles begin with a capital while the query is lower case, so the match is
        // case-insensitive.
        assertTrue(ui.dump(), cards.size >= 6 && cards.all { it.startsWith("Hành trình") })
        // Focus jumps to the first result.
        ui.waitUntil("focus on the first result") { ui.focusedText().orEmpty().contains(cards[0]) }
        // Checks a page size of 30 and the query percent-encoded as UTF-8, with its space as %20.
        assertTrue(api.server.requests.last { "/videos?" in it }.let { it.contains("limit=30") && it.contains("q=h%C3%A0nh%20tr%C3%ACnh") })
        // A result opens its detail.
        ui.click(cards[0])
        ui.waitUntil("its detail") { ui.hasText("＋ Xem sau") && ui.hasText(cards[0]) && !ui.hasText("Kết quả: \"hành trình\"") }
    }

    @Test fun scrollingToTheEndLoadsPageTwo() {
        // A TV device: focused cards scroll to a pivot, so the end of the grid (its footer) shows.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val ui = show()
        ui.search("hành trình")
        // From the search button right into the results, then down.
        ui.focusSearchButton()
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        // At most 40 presses, stopping once a page=2 request is logged, so extra presses cannot
        // run on into later pages.
        repeat(40) { if (api.server.requests.none { "page=2" in it }) ui.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        val state = activity.routeViewModel(SearchViewModel::class.java).state
        // Page one returns at most 30 results (limit=30), so a count of 42 means page two's
        // results were appended to them.
        ui.waitUntil("page 2") { state.value.results.size == 42 }
        // Exactly one page-2 request: scrolling past the trigger did not load it twice.
        assertEquals(1, api.server.requests.count { "page=2&limit=30" in it })
    }

    @Test fun theQueryIsRememberedFirstAndAChipRerunsIt() {
        val ui = show()
        ui.search("hành trình")
        ui.search("cô dâu")
        // Chips list the newest query first.
        assertEquals(listOf("cô dâu", "hành trình"), ui.clickables().filter { it == "cô dâu" || it == "hành trình" })
        assertEquals("cô dâu\nhành trình", history.getString("recent_queries", null))
        ui.click("hành trình")
        ui.waitUntil("the chip's search") { ui.hasText("Kết quả: \"hành trình\"") && ui.clickables().any { it.startsWith("Hành trình") } }
        // Rerunning an older query moves it to the front without duplicating it.
        assertEquals(listOf("hành trình", "cô dâu"), ui.clickables().filter { it == "cô dâu" || it == "hành trình" })
    }

    @Test fun clearingEmptiesTheHistory() {
        // commit writes synchronously, so the screen reads the history at launch.
        history.edit().putString("recent_queries", "cô dâu\nhành trình").commit()
        val ui = show()
        assertTrue(ui.dump(), ui.hasText("Tìm gần đây") && ui.hasText("cô dâu"))
        // From the search button down to the clear button.
        ui.focusSearchButton()
        // From the search button, down reaches the clear button.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(ui.dump(), ui.hasText("Tìm gần đây") || ui.hasText("cô dâu"))
        // The key is removed outright, not stored as an empty text.
        assertNull(history.getString("recent_queries", null))
    }

    @Test fun aNetworkErrorShowsRetryAndRetrySearchesAgain() {
        val ui = show()
        // Set after show, so the tab opens normally and only the videos endpoint fails.
        api.server.failures["/api/sites/demo/videos"] = 503
        ui.search("cô dâu")
        ui.waitUntil("the retry panel") { ui.hasText("Kiểm tra lại") }
        api.server.failures.clear()
        ui.click("Kiểm tra lại")
        ui.waitUntil("the results") { ui.clickables().any { it.startsWith("Cô dâu") } }
    }

    @Test fun anEmptyQuerySearchesNothing() {
        val ui = show()
        val before = api.server.requests.size
        // A whitespace-only query counts as empty: the prompt stays and the history section does
        // not appear.
        ui.search("   ")
        assertTrue(ui.dump(), ui.hasText("Nhập tên phim rồi bấm OK để tìm kiếm") && !ui.hasText("Tìm gần đây"))
        // Only requests made after the search are checked, so any made while the screen opened are
        // ignored.
        assertTrue(api.server.requests.toString(), api.server.requests.drop(before).none { "/videos" in it })
    }
}
