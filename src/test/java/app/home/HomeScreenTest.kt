package app.home

import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.cache.CacheUtils
import app.tv.ui.HomeRouteContent
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.siteapi.SiteApiStubRule
import com.velbevo.tvbox.testing.ComposeProbe
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home route's content in a test NavHost (home + the list route) inside MainActivity; once
 * issue 6's NavHost exists these go through MainActivity's own navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class HomeScreenTest {
    @get:Rule val api = SiteApiStubRule()
    private lateinit var nav: NavHostController
    private lateinit var activity: MainActivity

    // A frame still awaited when a test ends is dropped by Robolectric's reset and leaves Compose's
    // main dispatcher waiting for it in later tests: end with no animation running.
    @After fun stopAnimations() {
        activity.setContent {}
        ComposeProbe(activity).settle()
    }

    // Featured is the first page of /videos (newest first).
    private val newest get() = api.server.data.videos.sortedByDescending { it.id }.map { it.title }

    /** [saved] goes into the watch history first, and the row shows that history. */
    private fun showHome(saved: WatchEntry? = null): ComposeProbe {
        activity = ComposeProbe.launch(MainActivity::class.java)
        val store = CacheUtils.getStore(activity)
        saved?.let { runBlocking { store.saveHistoryEntry(it) } }
        activity.setContent {
            nav = rememberNavController()
            val scope = rememberCoroutineScope()
            val entries = if (saved != null) store.watchHistoryFlow.collectAsState(emptyList()) else mutableStateOf(emptyList())
            NavHost(nav, "home") {
                composable("home", content = HomeRouteContent("Kho Phim Demo", "", emptyList(), nav, scope, store, entries, mutableStateOf(emptyMap())))
                composable("list/{listType}/{filterSlug}?title={title}") {}
            }
        }
        return ComposeProbe(activity).also { ui -> ui.waitUntil("home rows", 30_000) { ui.hasText(" / ", substring = true) } }
    }

    @Test fun showsFeaturedSlideContinueWatchingAndRows() {
        val video = api.server.data.videos[4]
        val ui = showHome(WatchEntry(video.id, video.slug, video.title, "", "s1", "tap-2", "Tập 2", 60_000, 600_000, 1))
        ui.waitUntil("continue watching") { ui.hasText("Gần đây đã xem") }
        assertTrue(ui.dump(), newest.take(12).any { ui.focusedText()!!.contains(it) } && ui.hasText("Nổi bật"))
        // Continue watching first, then "Phim mới" and the stand-in's 5 taxonomy rows.
        assertTrue(ui.dump(), ui.hasText("1 / 7") && ui.hasText("Tập 2", substring = true))
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(ui.dump(), ui.hasText("Phim mới") && ui.hasText("2 / 7"))
    }

    @Test fun seeMoreOpensTheListRouteOfTheRow() {
        val ui = showHome()
        assertTrue(ui.dump(), ui.hasText("Phim mới") && ui.hasText("1 / 6"))
        // Down from the carousel enters the rows (no continue watching here), then right to the
        // see-more tile after the row's 12 videos.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(12) { ui.key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        val entry = nav.currentBackStackEntry!!
        assertEquals("list/{listType}/{filterSlug}?title={title}", entry.destination.route)
        assertEquals(listOf("sort", "latest", "Phim mới"), listOf("listType", "filterSlug", "title").map { entry.arguments!!.getString(it) })
    }

    @Test fun steppingTheCarouselChangesTheSlide() {
        val ui = showHome()
        // The slide also rotates on its own while the test waits, so step from the one shown.
        val shown = newest.take(11).indexOfFirst { ui.focusedText()!!.contains(it) }
        assertTrue(ui.dump(), shown >= 0)
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(ui.dump(), ui.focusedText()!!.contains(newest[shown + 1]))
        ui.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(ui.dump(), ui.focusedText()!!.contains(newest[shown]))
    }
}
