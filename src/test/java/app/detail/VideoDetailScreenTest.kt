package app.detail

import android.content.Context
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.siteapi.SiteApiStubRule
import com.velbevo.tvbox.testing.ComposeProbe
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/**
 * The video detail screen against the stand-in, hosted in MainActivity's window until the nav
 * route detail/{videoSlug} exists; callbacks are recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class VideoDetailScreenTest {
    @get:Rule val api = SiteApiStubRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val played = mutableListOf<Pair<String?, String>>()
    private val opened = mutableListOf<String>()

    private val hosts = mutableListOf<ActivityController<MainActivity>>()

    /** As ComposeProbe.launch (Choreographer paused), keeping the controller to destroy the host. */
    private fun open(slug: String): ComposeProbe {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { hosts += it }.get()
        activity.setContent {
            VideoDetailScreen(
                slug, {}, { server, episode -> played += server?.serverId to episode.episodeSlug },
                { opened += "video " + it.slug }, { opened += "person " + it.slug },
            )
        }
        return ComposeProbe(activity)
    }

    /**
     * Destroys the hosts and runs their last frame: a frame still requested when the test ends is
     * dropped with the Choreographer's queue, and Compose would wait for it in every later test.
     */
    @After fun closeHosts() {
        hosts.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun episodes(ui: ComposeProbe) = ui.texts().filter { it.matches(Regex("Tập \\d+")) }

    @Test fun showsTitleMetaAndRelated() {
        val video = api.server.data.videos.first { it.kind.slug == "phim-le" }
        val related = api.server.data.videos.filter { it !== video && it.categories.first() == video.categories.first() }
            .maxBy { it.views }
        val ui = open(video.slug)
        ui.waitUntil("the detail") { ui.hasText(video.title) }
        assertTrue(ui.dump(), ui.hasText("${video.year} · Phim lẻ · Chất lượng:", substring = true))
        assertTrue(ui.hasText("Trạng thái: Hoàn thành", substring = true))
        assertTrue(ui.dump(), ui.hasText("Phim liên quan") && ui.hasText(related.title))
        ui.click(related.title)
        ui.click(video.actors.first().name)
        assertEquals(listOf("video " + related.slug, "person " + video.actors.first().slug), opened)
    }

    @Test fun backFromThePlayerOffersTheWatchedEpisodeOnItsServer() {
        val store = CacheUtils.getStore(context)
        runBlocking { store.store.edit { it.clear() } }
        val video = api.server.data.videos.first { it.servers.size == 2 && it.currentEpisode >= 2 }
        val ui = open(video.slug)
        ui.waitUntil("the detail") { ui.hasText("Xem tập đầu") }
        val watched = WatchEntry(video.id, video.slug, video.title, "", "tm1", "tap-2", "Tập 2", 60_000, 3_600_000, 1)
        runBlocking { store.saveHistoryEntry(watched) }
        hosts.last().pause().resume()
        ui.waitUntil("the resume button") { ui.hasText("Xem tiếp Tập 2") }
        ui.click("Xem tiếp Tập 2")
        assertEquals(listOf("tm1" to "tap-2"), played)
    }

    @Test fun choosingAServerListsItsEpisodesAndPlaysOneThenBackToServers() {
        val video = api.server.data.videos.first { it.servers.size == 2 && it.currentEpisode >= 2 }
        val ui = open(video.slug)
        ui.waitUntil("the servers") { ui.hasText("Thuyết minh") }
        assertTrue(episodes(ui).isEmpty())
        ui.click("Thuyết minh")
        ui.click("Tập 2")
        assertEquals(listOf("tm1" to "tap-2"), played)
        // The chip before the episodes (the header's back button comes first).
        ui.nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "← Quay lại" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ui.settle()
        assertTrue(ui.dump(), ui.hasText("Thuyết minh") && episodes(ui).isEmpty())
    }

    @Test fun sortReversesAndSearchFiltersTheEpisodes() {
        val video = api.server.data.videos.first { it.servers.first().episodes.size == 12 }
        val ui = open(video.slug)
        ui.waitUntil("the episodes") { ui.hasText("Sắp xếp: Tập 1 → cuối") }
        assertEquals(listOf("Tập 1", "Tập 2"), episodes(ui).take(2))
        ui.click("Sắp xếp: Tập 1 → cuối")
        assertEquals(listOf("Tập 12", "Tập 11"), episodes(ui).take(2))
        ui.click("Tìm tập")
        ui.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1"))
        ui.settle()
        assertEquals(listOf("Tập 12", "Tập 11", "Tập 10", "Tập 1"), episodes(ui))
    }

    @Test fun watchLaterTogglesAndShowsInTheLibraryStore() {
        val store = CacheUtils.getStore(context)
        runBlocking { store.store.edit { it.clear() } }
        val video = api.server.data.videos.first()
        val ui = open(video.slug)
        ui.waitUntil("the detail") { ui.hasText("＋ Xem sau") }
        ui.click("＋ Xem sau")
        ui.waitUntil("saved") { ui.hasText("✓ Đã lưu xem sau") }
        assertEquals(listOf(video.slug), runBlocking { store.watchLaterFlow.first() }.map { it.videoSlug })
        ui.click("✓ Đã lưu xem sau")
        ui.waitUntil("removed") { ui.hasText("＋ Xem sau") }
        assertTrue(runBlocking { store.watchLaterFlow.first() }.isEmpty())
    }

    @Test fun downloadRequestAddsADownloadEntryWithLiveStatus() = runBlocking {
        // 4 GiB free where the downloads go.
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1 shl 20, 1 shl 20, 1 shl 20)
        val repo = CacheUtils.getRepository(context)
        repo.ensureDownloadDir()
        val video = api.server.data.videos.first { it.kind.slug == "phim-le" }
        val ui = open(video.slug)
        ui.waitUntil("the download button") { ui.hasText("Tải xuống") }
        ui.click("Tải xuống")
        ui.waitUntil("the completed download", 30_000) { ui.hasText("Đã tải") }
        val entry = repo.findItem(video.slug, "full")!!
        assertEquals("completed" to video.title, entry.status to entry.title)
        assertTrue(entry.linkM3u8, entry.linkM3u8.endsWith("/${video.slug}/full/master.m3u8"))
    }

    @Test fun unknownSlugShowsTheErrorAndRetryReloads() {
        val missing = open("khong-co-phim")
        missing.waitUntil("the error") { missing.hasText("Không tìm thấy", substring = true) }
        val video = api.server.data.videos[1]
        api.server.failures["/api/sites/demo/videos/${video.slug}"] = 503
        val ui = open(video.slug)
        ui.waitUntil("the retry panel") { ui.hasText("Không thể kết nối dữ liệu") }
        api.server.failures.clear()
        ui.click("Kiểm tra lại")
        ui.waitUntil("the detail") { ui.hasText(video.title) }
    }
}
