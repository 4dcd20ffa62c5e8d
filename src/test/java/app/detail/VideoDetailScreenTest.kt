/*
 * Tests the video detail screen, reached from MainActivity through a search result or a saved
 * video, against the local server from AppRule. open() launches the app, searches for a video's
 * title and clicks the right result card; the tests then drive the detail with clicks and D-pad
 * keys and check the screen text, the player's URL, WatchViewModel state, the watch store and the
 * download repository. Tests that read the store clear it first so entries from earlier runs
 * cannot match.
 */
package app.detail

import android.content.Context
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import app.player.WatchViewModel
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.data.local.WatchLaterEntry
import com.velbevo.tvbox.siteapi.Video
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import com.velbevo.tvbox.testing.clickCard
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.playing
import com.velbevo.tvbox.testing.routeViewModel
import com.velbevo.tvbox.testing.search
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/** The video detail screen against the stand-in, reached through MainActivity's nav (a search result, a saved video). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class VideoDetailScreenTest {
    @get:Rule val api = AppRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Set by open() or by a test that launches the app itself; plays() reads it, so it must be set
     * before plays() is called.
     */
    private lateinit var activity: MainActivity

    /**
     * Launches the app and opens the video's detail from a search for its title (lower case, so no history
     * chip bears it). Results come newest first: among the cards of that title, the video's place.
     */
    private fun open(video: Video): ComposeProbe {
        // Results come newest first, so the index among same-titled videos sorted by id descending
        // is the card's index: for ids 5, 9 and 7, a video with id 7 is at place 1, the second
        // card.
        val (activity, ui) = launchHome()
        this.activity = activity
        ui.openTab("Tìm kiếm")
        ui.search(video.title.lowercase())
        val place = api.server.data.videos.filter { it.title == video.title }.sortedByDescending { it.id }.indexOf(video)
        // Only clickable nodes whose text equals the title count, which leaves out text-only nodes
        // and history chips.
        ui.nodes().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == video.title } }[place]
            .config[SemanticsActions.OnClick].action!!()
        // The search screen's label vanishing shows navigation to the detail has happened.
        return ui.also { it.waitUntil("the search to go") { !it.hasText("Tìm kiếm") } }
    }

    /**
     * Episode chips are the texts of the form Tập followed by a number, in screen order.
     */
    private fun episodes(ui: ComposeProbe) = ui.texts().filter { it.matches(Regex("Tập \\d+")) }

    /** Whether the player plays [episode] of [video] from [serverId] (its view model's server). */
    private fun plays(video: Video, serverId: String, episode: String) =
        activity.playing().endsWith("/${video.slug}/$episode/master.m3u8") && activity.routeViewModel(WatchViewModel::class.java).state.value.serverId == serverId

    @Test fun showsTitleMetaAndRelated() {
        val video = api.server.data.videos.first { it.kind.slug == "phim-le" }
        // The expected related video is the most viewed other video sharing the first category.
        val related = api.server.data.videos.filter { it !== video && it.categories.first() == video.categories.first() }
            .maxBy { it.views }
        val ui = open(video)
        ui.waitUntil("the detail") { ui.hasText("${video.year} · Phim lẻ · Chất lượng:", substring = true) }
        assertTrue(ui.hasText("Trạng thái: Hoàn thành", substring = true))
        assertTrue(ui.dump(), ui.hasText("Phim liên quan") && ui.hasText(related.title))
        // A related video opens its detail; back, an actor opens their page.
        ui.click(related.title)
        // The related detail is confirmed by its related-videos request, since its title already
        // showed on this screen.
        ui.waitUntil("the related detail") { api.server.requests.any { "/videos/${related.slug}/related?" in it } }
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.settle(50) // the crossfade back (700 ms)
        ui.click(video.actors.first().name)
        ui.waitUntil("the actor's page") { ui.hasText(video.actors.first().name) && ui.hasText("Phim (", substring = true) }
    }

    @Test fun backFromThePlayerOffersTheWatchedEpisodeOnItsServer() {
        val store = CacheUtils.getStore(context)
        // An empty store means the only watch entry later found is the one this test makes.
        runBlocking { store.store.edit { it.clear() } }
        // Two servers and at least two episodes are needed for moving to episode 2 and for
        // choosing a server.
        val video = api.server.data.videos.first { it.servers.size == 2 && it.currentEpisode >= 2 }
        val ui = open(video)
        ui.waitUntil("the detail") { ui.hasText("Xem tập đầu") }
        ui.click("Xem tập đầu")
        ui.waitUntil("the first episode playing") { activity.playing().endsWith("/${video.slug}/tap-1/master.m3u8") }
        // Down in the player moves to the next episode, which the player saves as watched; back on
        // the detail, it is offered on its server.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        // Polls the store until the player has saved episode 2 as the latest watch entry.
        ui.waitUntil("tap-2 saved") { runBlocking { store.latestWatchEntry(video.slug) }?.episodeSlug == "tap-2" }
        val watched = runBlocking { store.latestWatchEntry(video.slug) }!!
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.waitUntil("the resume button") { ui.hasText("Xem tiếp Tập 2") }
        ui.click("Xem tiếp Tập 2")
        // The resume must use the server saved with the watch entry.
        ui.waitUntil("tap-2 playing on its server") { plays(video, watched.serverId, "tap-2") }
    }

    @Test fun choosingAServerListsItsEpisodesAndPlaysOneThenBackToServers() {
        val video = api.server.data.videos.first { it.servers.size == 2 && it.currentEpisode >= 2 }
        val ui = open(video)
        ui.waitUntil("the servers") { ui.hasText("Thuyết minh") }
        // Episode chips stay hidden until a server is chosen.
        assertTrue(episodes(ui).isEmpty())
        ui.click("Thuyết minh")
        // Focus moves to the first episode.
        assertEquals(ui.dump(), "Tập 1", ui.focusedText())
        // The chip before the episodes (the header's back button comes first); focus goes back to the chosen server.
        ui.clickCard("← Quay lại")
        assertTrue(ui.dump(), episodes(ui).isEmpty())
        assertEquals(ui.dump(), "Thuyết minh", ui.focusedText())
        // Center reopens the focused server, right moves to episode 2 and center plays it; tm1 is
        // the id the test expects for that server.
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("tap-2 playing from Thuyết minh") { plays(video, "tm1", "tap-2") }
    }

    @Test fun sortReversesAndSearchFiltersTheEpisodes() {
        // The video needs exactly 12 episodes on its first server, so the sort and filter results
        // below are known.
        val video = api.server.data.videos.first { it.servers.first().episodes.size == 12 }
        val ui = open(video)
        ui.waitUntil("the episodes") { ui.hasText("Sắp xếp: Tập 1 → cuối") }
        assertEquals(listOf("Tập 1", "Tập 2"), episodes(ui).take(2))
        ui.click("Sắp xếp: Tập 1 → cuối")
        // After the sort, the list runs from episode 12 down.
        assertEquals(listOf("Tập 12", "Tập 11"), episodes(ui).take(2))
        ui.click("Tìm tập")
        // The search field takes focus.
        assertTrue(ui.dump(), ui.nodes().single { it.config.getOrNull(SemanticsProperties.Focused) == true }.config.getOrNull(SemanticsActions.SetText) != null)
        ui.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1"))
        ui.settle()
        // The filter keeps names containing 1 in the reversed order: 12, 11, 10, then 1.
        assertEquals(listOf("Tập 12", "Tập 11", "Tập 10", "Tập 1"), episodes(ui))
    }

    @Test fun watchLaterTogglesAndShowsInTheLibraryStore() {
        val store = CacheUtils.getStore(context)
        runBlocking { store.store.edit { it.clear() } }
        val video = api.server.data.videos.first()
        val ui = open(video)
        ui.waitUntil("the detail") { ui.hasText("＋ Xem sau") }
        ui.click("＋ Xem sau")
        ui.waitUntil("saved") { ui.hasText("✓ Đã lưu xem sau") }
        // The store holds exactly this one slug after saving.
        assertEquals(listOf(video.slug), runBlocking { store.watchLaterFlow.first() }.map { it.videoSlug })
        ui.click("✓ Đã lưu xem sau")
        ui.waitUntil("removed") { ui.hasText("＋ Xem sau") }
        assertTrue(runBlocking { store.watchLaterFlow.first() }.isEmpty())
    }

    @Test fun downloadRequestAddsADownloadEntryWithLiveStatus() = runBlocking {
        // 4 GiB free where the downloads go.
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1 shl 20, 1 shl 20, 1 shl 20)
        val repo = CacheUtils.getRepository(context)
        // Creates the downloads folder before the download needs it.
        repo.ensureDownloadDir()
        val video = api.server.data.videos.first { it.kind.slug == "phim-le" }
        val ui = open(video)
        ui.waitUntil("the download button") { ui.hasText("Tải xuống") }
        ui.click("Tải xuống")
        ui.waitUntil("the completed download", 30_000) { ui.hasText("Đã tải") }
        // A single film is looked up under the episode slug full.
        val entry = repo.findItem(video.slug, "full")!!
        assertEquals("completed" to video.title, entry.status to entry.title)
        assertTrue(entry.linkM3u8, entry.linkM3u8.endsWith("/${video.slug}/full/master.m3u8"))
    }

    @Test fun unknownSlugShowsTheErrorAndRetryReloads() {
        // Saved for later: a video the site no longer has, and one whose detail fails at first.
        val store = CacheUtils.getStore(context)
        runBlocking { store.store.edit { it.clear() } }
        val video = api.server.data.videos[1]
        // Two watch-later entries: one slug the site does not have, and a real video whose detail
        // request is then made to fail with 503.
        runBlocking { listOf("khong-co-phim" to "Phim đã gỡ", video.slug to video.title).forEach { store.addWatchLater(WatchLaterEntry(0, it.first, it.second, "", 0)) } }
        api.server.failures["/api/sites/demo/videos/${video.slug}"] = 503
        val (activity, ui) = launchHome()
        this.activity = activity
        ui.openTab("Xem sau")
        ui.waitUntil("the saved videos") { ui.hasText("Phim đã gỡ") }
        ui.clickCard("Phim đã gỡ")
        // The unknown slug shows the not-found error, not the retry panel.
        ui.waitUntil("the error") { ui.hasText("Không tìm thấy", substring = true) }
        ui.key(KeyEvent.KEYCODE_BACK)
        ui.clickCard(video.title)
        ui.waitUntil("the retry panel") { ui.hasText("Không thể kết nối dữ liệu") }
        // Clearing the failures before retry lets the reload reach the server.
        api.server.failures.clear()
        ui.click("Kiểm tra lại")
        ui.waitUntil("the detail") { ui.hasText(video.title) }
    }
}
