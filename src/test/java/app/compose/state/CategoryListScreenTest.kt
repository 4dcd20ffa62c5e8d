/*
 * Tests the category list and taxonomy browse screens by opening menu tabs in MainActivity and
 * comparing VideoListViewModel state with the server's own video data. listState reads the view
 * model's current state by its route key, and slugsOf builds the expected slug set from
 * api.server.data, so each assertion checks the shown list against a filter over the same data the
 * server serves. Filters and paging are confirmed through the server's request log as well as
 * through the screen and the state.
 */
package app.compose.state

import android.view.KeyEvent
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.routeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The category list and taxonomy browse screens through MainActivity's menu tabs, against the stand-in site API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class CategoryListScreenTest {
    @get:Rule
    val api = AppRule()

    private val home by lazy { launchHome() }
    private val activity get() = home.first
    private val ui get() = home.second

    /**
     * Reads only the current value, not a flow, so callers poll it inside waitUntil; the key names
     * the category's route.
     */
    private fun listState(key: String) = activity.routeViewModel(VideoListViewModel::class.java, key).uiState.value

    private fun slugsOf(filter: (com.velbevo.tvbox.siteapi.Video) -> Boolean) =
        api.server.data.videos.filter(filter).map { it.slug }.toSet()

    @Test
    fun categoryListShowsOnlyItsVideosAndTheStatusFilterNarrowsThem() {
        ui.openTab("Hành động")
        // The first load waits up to 30 s and needs both the country row and a non-empty list, so
        // later reads see a loaded page.
        ui.waitUntil("the first page", 30_000) { ui.hasText("Quốc gia") && listState("list-category-hanh-dong").videos.isNotEmpty() }
        val action = slugsOf { v -> v.categories.any { it.slug == "hanh-dong" } }
        val first = listState("list-category-hanh-dong")
        // Every video on the first page must belong to the action category.
        assertTrue(first.videos.all { it.slug in action })
        // The list is a category list: no "Thể loại" row, but kind and country rows.
        ui.waitUntil("the first video") { ui.hasText(first.videos.first().title) }
        assertTrue(ui.hasText("Loại") && !ui.hasText("Thể loại"))

        ui.click("Hoàn thành")
        // Waiting for both the filtered request and loading to end keeps the next read from seeing
        // the old unfiltered page.
        ui.waitUntil("the completed page") { api.server.requests.any { "release_status=completed" in it } && !listState("list-category-hanh-dong").loading }
        val completed = listState("list-category-hanh-dong")
        val actionCompleted = slugsOf { v -> v.status == "completed" && v.categories.any { it.slug == "hanh-dong" } }
        assertTrue(completed.videos.isNotEmpty() && completed.videos.all { it.slug in actionCompleted })
        // A strictly smaller set proves the status filter narrowed the list, not just repeated it.
        assertTrue(actionCompleted.size < action.size)
    }

    @Test
    fun theEndOfTheGridLoadsPage2() {
        ui.openTab("Hành động")
        // The first page holds 30 videos.
        ui.waitUntil("the first page", 30_000) { ui.hasText("Quốc gia") && listState("list-category-hanh-dong").videos.size == 30 }
        // Down through the filter rows into the grid, then row by row to its end.
        repeat(20) { if (listState("list-category-hanh-dong").page == 1) ui.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        // 60 is two pages of 30.
        ui.waitUntil("page 2") { listState("list-category-hanh-dong").videos.size >= 60 }
        assertTrue(api.server.requests.any { "category=hanh-dong" in it && "page=2" in it })
        // 60 distinct slugs among the first 60 means page 2 repeats none of page 1.
        assertEquals(60, listState("list-category-hanh-dong").videos.map { it.slug }.distinct().take(60).size)
    }

    @Test
    fun aShortListOpensInShortModeAndItsItemsOpenTheShortPlayerInItsChain() {
        ui.openTab("Phim ngắn")
        ui.waitUntil("the shorts", 30_000) { listState("list-category-short-drama").videos.isNotEmpty() }
        val state = listState("list-category-short-drama")
        ui.waitUntil("the first short") { ui.hasText(state.videos.first().title) }
        assertTrue(state.isShortMode)
        // Short mode hides the kind, category and country rows.
        assertFalse(ui.hasText("Loại") || ui.hasText("Quốc gia") || ui.hasText("Thể loại"))
        ui.click(state.videos.first().title)
        // The short player opens on the list's feed.
        ui.waitUntil("the short player") { !ui.hasText("Phim ngắn") && api.server.requests.any { "category=short-drama" in it && "limit=20" in it } }
    }

    @Test
    fun taxonomyBrowseSwitchesTabAndCountryAndPages() {
        // The default menu (no site menu) browses categories.
        api.server.failures["/api/sites/demo/menus"] = 503
        ui.openTab("Thể loại")
        ui.waitUntil("the first tab's videos", 30_000) { ui.hasText("Trang 1 / 3") }
        // Down to the video row, then right along it to its last video, which asks for page 2.
        val titles = api.server.data.videos.map { it.title }.toSet()
        // Each of up to 50 steps moves right if focus is on a video card and down otherwise, and
        // stops pressing once the page indicator reads page 2 of 3.
        repeat(50) {
            // Focus is on a video when its text contains any known video title.
            val onVideo = titles.any { ui.focusedText().orEmpty().contains(it) }
            if (!ui.hasText("Trang 2 / 3")) ui.key(if (onVideo) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_DOWN)
        }
        assertTrue(ui.dump(), ui.hasText("Trang 2 / 3"))

        ui.click("Tình cảm")
        // The second tab resets paging to page 1 of 2 and requests its own category.
        ui.waitUntil("the second tab") { api.server.requests.any { "category=tinh-cam" in it } && ui.hasText("Trang 1 / 2") }
        ui.click("Hàn Quốc")
        // The country filter is sent together with the chosen category, not in its place.
        ui.waitUntil("the country filter") { api.server.requests.any { "category=tinh-cam" in it && "country=han-quoc" in it } }
        val korean = api.server.data.videos.filter { v -> v.countries.any { it.slug == "han-quoc" } && v.categories.any { it.slug == "tinh-cam" } }
        ui.waitUntil("a Korean romance") { ui.hasText(korean.first().title) }
    }
}
