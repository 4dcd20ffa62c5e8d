package app.playback

import ads.preload.AdMediaCache
import android.media.MediaFormat
import android.view.KeyEvent
import androidx.media3.common.Player
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import com.velbevo.tvbox.testing.addFakeDecoders
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.player
import com.velbevo.tvbox.testing.playing
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The short-video feed (short-player route, reached through MainActivity's nav) against the stand-in site API, with fake decoders. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class ShortPlayerTest {
    @get:Rule val api = AppRule()
    private lateinit var activity: MainActivity
    private lateinit var ui: ComposeProbe

    /** The stand-in's shorts in feed order (newest id first). */
    private val shorts get() = api.server.data.videos.filter { it.id > 100 }.sortedByDescending { it.id }

    /** Launches the app (home); waits for the short ads' media when the manifest has ads. */
    private fun launch() {
        launchHome().let { (activity, ui) -> this.activity = activity; this.ui = ui }
        if (api.server.update.adsEnabled) {
            // The shell publishes the manifest's ads and warms their media cache.
            ui.waitUntil("the cached short ad", 60_000) {
                AdMediaCache.manifestAds?.shortVideoAds?.all { AdMediaCache.resolveCachedUrl(it.videoUrl).startsWith("file://") } == true
            }
        }
    }

    /** Opens the feed as a user does: the shorts tab, then the short at [index] of its list (down the grid until it shows). */
    private fun open(index: Int = 0) {
        launch()
        ui.openTab("Phim ngắn")
        ui.waitUntil("the shorts") { ui.hasText(shorts[0].title) }
        repeat(10) { if (!ui.hasText(shorts[index].title)) ui.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        ui.click(shorts[index].title)
    }

    private fun playing() = activity.playing()

    private fun plays(slug: String, episode: String = "tap-1") =
        playing().endsWith("/$slug/$episode/master.m3u8") && activity.player()?.playbackState == Player.STATE_READY

    private fun views(id: Long) = api.server.requests.count { it == "POST /api/v1/videos/$id/view" }

    /**
     * A fake video decoder only: without an audio track the player's clock follows the looper's
     * virtual time, so a 2-second short lasts 2 s of ComposeProbe frames (with fake audio it would
     * run through at once and keep the next-episode prompt up). Each test starts with no watch
     * history (no resume prompt taking OK).
     */
    @Before
    fun addDecoder() {
        addFakeDecoders(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 160, 120))
        runBlocking { CacheUtils.getStore(ApplicationProvider.getApplicationContext()).store.edit { it.clear() } }
    }

    @Test
    fun feedLoadsTheShortsAndPlaysTheFirst() {
        open()
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        assertTrue(ui.dump(), ui.hasText(shorts[0].title))
        assertTrue(api.server.requests.any { it.startsWith("GET /api/sites/demo/videos?") && "category=short-drama" in it && "limit=20" in it && "page=1" in it })
    }

    @Test
    fun movingDownPlaysTheNextShort() {
        open()
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(ui.dump(), ui.hasText(shorts[1].title))
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the second short playing", 60_000) { plays(shorts[1].slug) }
    }

    @Test
    fun theNextEpisodeFollowsTheEnd() {
        open()
        ui.waitUntil("the next-episode prompt", 60_000) { ui.hasText("Tiếp theo: Vietsub #1 · Tập 2") }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("tap-2 playing", 60_000) { plays(shorts[0].slug, "tap-2") && ui.hasText("Vietsub #1 · Tập 2") }
        ui.waitUntil("then tap-3 offered", 60_000) { ui.hasText("Tiếp theo: Vietsub #1 · Tập 3") }
    }

    @Test
    fun theLastShortOfAPageLoadsTheNextPage() {
        open(19)
        ui.waitUntil("the 20th short playing", 60_000) { plays(shorts[19].slug) }
        ui.waitUntil("page 2 requested", 60_000) { api.server.requests.any { "page=2" in it && "category=short-drama" in it } }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the 21st short playing", 60_000) { plays(shorts[20].slug) }
    }

    @Test
    fun singleShortModeOpensOneVideo() {
        // A short in continue watching on home opens alone.
        val short = shorts[5]
        runBlocking { CacheUtils.getStore(ApplicationProvider.getApplicationContext()).saveHistoryEntry(WatchEntry(short.id, short.slug, short.title, "", "vs1", "tap-1", "Tập 1", 0, 0, 1, isShort = true)) }
        launch()
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the short playing", 60_000) { plays(short.slug) }
        // One video: no neighbour to preview and no list request.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertFalse(ui.dump(), ui.hasText(shorts[4].title) || ui.hasText(shorts[6].title))
        assertTrue(api.server.requests.none { "category=short-drama" in it && "limit=20" in it })
    }

    @Test
    fun pausedRightPlaysTheNextEpisodeUnpaused() {
        open()
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("paused") { ui.hasText("Đổi tập") }
        // Right while paused plays the next episode, no longer paused: the hints offer OK to pause.
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        ui.waitUntil("tap-2 playing", 60_000) { plays(shorts[0].slug, "tap-2") && ui.hasText("Tạm dừng") }
    }

    @Test
    fun progressPastATenthIsSaved() {
        open()
        val store = CacheUtils.getStore(activity)
        ui.waitUntil("a saved position", 60_000) {
            runBlocking { store.findWatchEntry(shorts[0].slug, "tap-1") }?.let { it.durationMs > 0 && 10 * it.positionMs >= it.durationMs } == true
        }
        val entry = runBlocking { store.findWatchEntry(shorts[0].slug, "tap-1") }!!
        assertTrue(entry.isShort)
        assertEquals("vs1", entry.serverId)
    }

    @Test
    fun oneViewIsPostedPerShort() {
        open()
        ui.waitUntil("the first short's view", 60_000) { views(shorts[0].id) == 1 }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the second short's view", 60_000) { plays(shorts[1].slug) && views(shorts[1].id) == 1 }
        ui.key(KeyEvent.KEYCODE_DPAD_UP)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the first short again", 60_000) { plays(shorts[0].slug) }
        ui.settle(20)
        assertEquals(1, views(shorts[0].id))
        assertEquals(1, views(shorts[1].id))
    }

    @Test
    fun anAdPlaysBeforeSwitching() {
        api.server.update.adsEnabled = true
        api.server.update.shortAdChance = 100
        open()
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the cached ad", 60_000) { playing().startsWith("file://") && ui.hasText("Quảng cáo") }
        ui.waitUntil("the second short after the ad", 60_000) { plays(shorts[1].slug) && !ui.hasText("Quảng cáo") }
    }

    @Test
    fun anEpisodePickedInTheDetailPlaysInTheFeed() {
        open()
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        // Paused, up opens the short's detail; the episode picked there plays back in the feed.
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.key(KeyEvent.KEYCODE_DPAD_UP)
        ui.waitUntil("its detail") { ui.hasText("＋ Xem sau") && ui.hasText("Tập 3") }
        ui.settle(50) // the crossfade (700 ms): the feed leaves the screen
        ui.click("Tập 3")
        ui.waitUntil("tap-3 playing", 60_000) { plays(shorts[0].slug, "tap-3") }
    }
}
