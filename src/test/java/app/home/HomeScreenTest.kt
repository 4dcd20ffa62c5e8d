package app.home

import android.view.KeyEvent
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import com.velbevo.tvbox.testing.launchHome
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home route through MainActivity's navigation, against the stand-in site API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class HomeScreenTest {
    @get:Rule val api = AppRule()

    // Featured is the first page of /videos (newest first).
    private val newest get() = api.server.data.videos.sortedByDescending { it.id }.map { it.title }

    /** [saved] goes into the watch history first, and the row shows that history. */
    private fun showHome(saved: WatchEntry? = null): ComposeProbe {
        val store = CacheUtils.getStore(ApplicationProvider.getApplicationContext())
        runBlocking { store.store.edit { it.clear() }; saved?.let { store.saveHistoryEntry(it) } }
        val (_, ui) = launchHome()
        return ui.also { it.waitUntil("home rows", 30_000) { ui.hasText(" / ", substring = true) } }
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
        // The list of that row, titled after it.
        ui.waitUntil("the list screen") { ui.hasText("Quốc gia") && ui.hasText("Phim mới") && !ui.hasText("Nổi bật") }
        assertTrue(api.server.requests.any { "limit=30&compact=1&include_total=1&sort=latest" in it })
        // Back on home, the featured slide has focus again.
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.settle(50) // the crossfade back (700 ms)
        assertTrue(ui.dump(), newest.take(12).any { ui.focusedText()?.contains(it) == true })
    }

    @Test fun dpadReachesTheCardsOfRow3WhichShowPosterAndBadges() {
        val ui = showHome()
        repeat(3) { ui.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        // A card of row 3 has focus: its title, kind, star score and year.
        val card = ui.focusedText().orEmpty()
        val video = api.server.data.videos.firstOrNull {
            card.contains(it.title) && card.contains(it.kind.name) && card.contains("★ %.1f".format(it.tmdb)) && card.contains("${it.year}")
        }
        assertTrue(ui.dump(), ui.hasText("3 / 6") && video != null)
        ui.waitUntil("its poster") { api.server.requests.any { it.startsWith("GET /images/poster/${video!!.slug}.png") } }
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
