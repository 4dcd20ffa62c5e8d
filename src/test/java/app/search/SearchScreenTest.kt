package app.search

import android.content.Context
import android.content.pm.PackageManager
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.siteapi.SiteApiStubRule
import com.velbevo.tvbox.testing.ComposeProbe
import org.junit.After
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

/** SearchScreen hosted in MainActivity (later reached through the nav's search route). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class SearchScreenTest {
    @get:Rule val api = SiteApiStubRule()
    private val clicked = mutableListOf<String>()
    private lateinit var activity: MainActivity

    // Ends with the screen disposed, so no frame or animation outlives the test.
    @After fun dispose() {
        activity.setContent {}
        ComposeProbe(activity).settle()
    }

    private fun show(): ComposeProbe {
        activity = ComposeProbe.launch(MainActivity::class.java)
        activity.setContent { SearchScreen("Kho Phim Demo", "", emptyList(), "search", {}, { clicked += it }, emptyMap()) }
        return ComposeProbe(activity).also { it.settle() }
    }

    private val history get() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("search_history", Context.MODE_PRIVATE)

    /** Types [text] into the search field and presses the keyboard's search action. */
    private fun ComposeProbe.search(text: String) {
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
        field.config[SemanticsActions.OnImeAction].action!!()
        waitUntil("the search for '$text'") { text.isBlank() || hasText("Kết quả: \"$text\"") && !hasText("Đang tìm...") }
    }

    /**
     * Focuses the search button below the field. (The text field moves focus on D-pad keys only
     * from a real D-pad device, which the test's key events don't come from.)
     */
    private fun ComposeProbe.focusSearchButton() {
        nodes().first { n -> listOf(SemanticsActions.OnClick, SemanticsProperties.Text, SemanticsActions.SetText).map { n.config.getOrNull(it) != null } == listOf(true, false, false) }
            .config[SemanticsActions.RequestFocus].action!!()
        settle()
    }

    /** Texts of the clickable nodes: poster cards (title twice) and history chips. */
    private fun ComposeProbe.clickables() = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }

    @Test fun aQueryShowsTheMatchingVideosOnly() {
        val ui = show()
        ui.search("hành trình")
        val cards = ui.clickables().filter { it != "hành trình" }
        assertTrue(ui.dump(), cards.size >= 6 && cards.all { it.startsWith("Hành trình") })
        assertTrue(api.server.requests.last().contains("limit=30") && api.server.requests.last().contains("q=h%C3%A0nh%20tr%C3%ACnh"))
        ui.click(cards[0])
        assertEquals(cards[0], api.server.data.videos.single { it.slug == clicked.single() }.title)
    }

    @Test fun scrollingToTheEndLoadsPageTwo() {
        // A TV device: focused cards scroll to a pivot, so the end of the grid (its footer) shows.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val ui = show()
        ui.search("hành trình")
        // From the search button right into the results, then down.
        ui.focusSearchButton()
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        repeat(40) { if (api.server.requests.none { "page=2" in it }) ui.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        val state = ViewModelProvider(activity)[SearchViewModel::class.java].state
        ui.waitUntil("page 2") { state.value.results.size == 42 }
        assertEquals(1, api.server.requests.count { "page=2&limit=30" in it })
    }

    @Test fun theQueryIsRememberedFirstAndAChipRerunsIt() {
        val ui = show()
        ui.search("hành trình")
        ui.search("cô dâu")
        assertEquals(listOf("cô dâu", "hành trình"), ui.clickables().filter { it == "cô dâu" || it == "hành trình" })
        assertEquals("cô dâu\nhành trình", history.getString("recent_queries", null))
        ui.click("hành trình")
        ui.waitUntil("the chip's search") { ui.hasText("Kết quả: \"hành trình\"") && ui.clickables().any { it.startsWith("Hành trình") } }
        assertEquals(listOf("hành trình", "cô dâu"), ui.clickables().filter { it == "cô dâu" || it == "hành trình" })
    }

    @Test fun clearingEmptiesTheHistory() {
        history.edit().putString("recent_queries", "cô dâu\nhành trình").commit()
        val ui = show()
        assertTrue(ui.dump(), ui.hasText("Tìm gần đây") && ui.hasText("cô dâu"))
        // From the search button down to the clear button.
        ui.focusSearchButton()
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(ui.dump(), ui.hasText("Tìm gần đây") || ui.hasText("cô dâu"))
        assertNull(history.getString("recent_queries", null))
    }

    @Test fun aNetworkErrorShowsRetryAndRetrySearchesAgain() {
        api.server.failures["/api/sites/demo/videos"] = 503
        val ui = show()
        ui.search("cô dâu")
        ui.waitUntil("the retry panel") { ui.hasText("Kiểm tra lại") }
        api.server.failures.clear()
        ui.click("Kiểm tra lại")
        ui.waitUntil("the results") { ui.clickables().any { it.startsWith("Cô dâu") } }
    }

    @Test fun anEmptyQuerySearchesNothing() {
        val ui = show()
        ui.search("   ")
        assertTrue(ui.dump(), ui.hasText("Nhập tên phim rồi bấm OK để tìm kiếm") && !ui.hasText("Tìm gần đây"))
        assertTrue(api.server.requests.toString(), api.server.requests.none { "/videos" in it })
    }
}
