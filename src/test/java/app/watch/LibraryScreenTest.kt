package app.watch

import android.os.Looper
import android.view.KeyEvent
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import app.cache.WatchRepository
import app.network.AppContextHolder
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.clickCard
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.playing
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The library stores, and LibraryScreen through MainActivity's history and watch-later tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class LibraryScreenTest {
    @get:Rule val api = AppRule()

    private lateinit var activity: MainActivity

    private fun emptyStore(repo: WatchRepository) = runBlocking { repo.store.edit { it.clear() } }

    private val store get() = CacheUtils.getStore(ApplicationProvider.getApplicationContext())

    /** Launches the app and opens the library tab [label]. */
    private fun open(label: String) = launchHome().let { (activity, ui) -> this.activity = activity; ui.also { it.openTab(label) } }

    private fun history(slug: String, episode: String, positionMs: Long, title: String = slug) =
        WatchEntry(1, slug, title, "", "s1", episode, "Tập 1", positionMs, 3_600_000, System.currentTimeMillis())

    @Test fun historyKeepsTheNewest100SkipsMostlyWatchedOnResumeAndPages() = runBlocking {
        AppContextHolder.init(ApplicationProvider.getApplicationContext())
        val repo = store
        emptyStore(repo)
        repeat(105) { repo.saveHistoryEntry(history("v$it", "tap-1", 60_000)) }
        // Saving a listed video and episode again moves it to the front, once.
        repo.saveHistoryEntry(history("v50", "tap-1", 120_000))
        val list = repo.watchHistoryFlow.first()
        assertEquals(100, list.size)
        assertEquals(listOf("v50", "v104", "v103"), list.take(3).map { it.videoSlug })
        assertEquals(listOf(120_000L), list.filter { it.videoSlug == "v50" }.map { it.positionMs })
        // Watched 92% or more: not offered for resume.
        repo.saveHistoryEntry(history("done", "tap-1", 3_400_000))
        assertNull(repo.latestWatchEntry("done"))
        assertTrue(repo.getEpisodeMap("done").isEmpty())
        // The library pages 20 cards at a time; "see more" stops at the last page.
        val viewModel = DetailViewModel(repo)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.history.size < 100 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20, viewModel.state.value.currentHistoryItems().size)
        repeat(6) { viewModel.nextHistoryPage() }
        assertEquals(5 to 100, viewModel.state.value.let { it.historyPage to it.currentHistoryItems().size })
    }

    @Test fun historyShowsProgressResumesRemovesAndRefreshesThumbnails() {
        val repo = store
        emptyStore(repo)
        val video = api.server.data.videos.first()
        // As the player saves it: the hero shows the landscape thumb.
        runBlocking { repo.saveHistoryEntry(history(video.slug, "tap-1", 1_800_000, video.title).copy(landscapeThumb = "/images/thumb/${video.slug}.png")) }
        val ui = open("Lịch sử")
        ui.waitUntil("the history entry with its progress") { ui.hasText("Tập 1 · Đã xem 50% · Còn 30 phút") }
        // Opening the screen refreshes the thumbnail from the video's detail (it was blank).
        ui.waitUntil("the refreshed thumbnail") { runBlocking { repo.watchHistoryFlow.first() }.single().thumb.isNotBlank() }
        // The card then shows it: the video's poster.
        ui.waitUntil("the card's poster") { api.server.requests.any { it.startsWith("GET /images/poster/${video.slug}.png") } }
        // A card resumes its episode in the player, from where it was left.
        ui.clickCard(video.title)
        ui.waitUntil("the episode playing, offered from 30:00") { activity.playing().endsWith("/${video.slug}/tap-1/master.m3u8") && ui.hasText("Tiếp tục xem từ 30:00?") }
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.waitUntil("the history again") { ui.hasText("Xóa") }
        ui.click("Xóa")
        ui.waitUntil("the history emptied") { runBlocking { repo.watchHistoryFlow.first() }.isEmpty() }
    }

    @Test fun watchLaterListsSkipsDuplicatesOpensRemovesAndClears() {
        val repo = store
        emptyStore(repo)
        val (a, b, c) = api.server.data.videos.take(3).map { WatchLaterEntry(it.id, it.slug, it.title, "", 0) }
        runBlocking {
            listOf(a, b, c, a.copy(title = "again")).forEach { repo.addWatchLater(it) }
            assertEquals(listOf(c, b, a), repo.watchLaterFlow.first())
        }
        val ui = open("Xem sau")
        ui.waitUntil("the saved videos") { ui.hasText(a.title) && ui.hasText(b.title) }
        // A card opens the video's detail, which knows it is saved.
        ui.clickCard(a.title)
        ui.waitUntil("its detail") { ui.hasText("✓ Đã lưu xem sau") && ui.hasText(a.title) && !ui.hasText("Bỏ lưu") }
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.waitUntil("the saved videos again") { ui.hasText("Bỏ lưu") }
        // "Bỏ lưu" removes the selected (first) entry, "Xóa tất cả" the rest.
        ui.click("Bỏ lưu")
        ui.waitUntil("c removed") { runBlocking { repo.watchLaterFlow.first() }.map { it.videoSlug } == listOf(b.videoSlug, a.videoSlug) }
        ui.click("Xóa tất cả")
        ui.waitUntil("watch later emptied") { runBlocking { repo.watchLaterFlow.first() }.isEmpty() }
    }
}
