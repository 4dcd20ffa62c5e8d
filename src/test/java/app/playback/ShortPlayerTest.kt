package app.playback

import ads.preload.AdMediaCache
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.ui.PlayerView
import androidx.datastore.preferences.core.edit
import app.cache.CacheUtils
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.siteapi.SiteApiStubRule
import com.velbevo.tvbox.testing.ComposeProbe
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** The short-video feed (short-player route) against the stand-in site API, with fake decoders. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class ShortPlayerTest {
    @get:Rule val api = SiteApiStubRule()
    private lateinit var activity: MainActivity
    private lateinit var ui: ComposeProbe

    /** The stand-in's shorts in feed order (newest id first). */
    private val shorts get() = api.server.data.videos.filter { it.id > 100 }.sortedByDescending { it.id }

    /** Opens the route as app/nav passes it: srcType, srcSlug, the detail's switch and the picked short. */
    private fun open(srcType: String, srcSlug: String, serverId: String? = null, episodeSlug: String? = null, focusSlug: String? = null) {
        activity = ComposeProbe.launch(MainActivity::class.java)
        ui = ComposeProbe(activity)
        if (api.server.update.adsEnabled) {
            // The shell publishes the manifest's ads and warms their media cache.
            ui.waitUntil("the cached short ad", 60_000) {
                AdMediaCache.manifestAds?.shortVideoAds?.all { AdMediaCache.resolveCachedUrl(it.videoUrl).startsWith("file://") } == true
            }
        }
        activity.setContent { showPlayerScreen(srcType, srcSlug, {}, {}, serverId, episodeSlug, focusSlug) }
    }

    private fun player(): Player? = findPlayerView(activity.window.decorView)?.player

    private fun findPlayerView(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findPlayerView(g.getChildAt(it)) } }

    private fun playing(): String = player()?.currentMediaItem?.localConfiguration?.uri.toString()

    private fun plays(slug: String, episode: String = "tap-1") =
        playing().endsWith("/$slug/$episode/master.m3u8") && player()?.playbackState == Player.STATE_READY

    private fun views(id: Long) = api.server.requests.count { it == "POST /api/v1/videos/$id/view" }

    /**
     * A fake video decoder only: without an audio track the player's clock follows the looper's
     * virtual time, so a 2-second short lasts 2 s of ComposeProbe frames (with fake audio it would
     * run through at once and keep the next-episode prompt up).
     */
    @Before
    fun addDecoder() {
        val name = "c2.robolectric.avc.decoder"
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 160, 120))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(caps.build()).build())
        // Swallows each access unit.
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> input.position(input.limit()); output.put(ByteArray(2048)) })
    }

    @After
    fun tearDown() {
        // Leaving the screen releases its player, which would otherwise play on into the next test.
        activity.setContent { }
        ui.settle()
        // Each test starts with no watch history (no resume prompt taking OK).
        runBlocking { CacheUtils.getStore(activity).store.edit { it.clear() } }
        AdMediaCache.manifestAds = null
        AdMediaCache.urlToFilePath.clear()
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun feedLoadsTheShortsAndPlaysTheFirst() {
        open("category", "short-drama")
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        assertTrue(ui.dump(), ui.hasText(shorts[0].title))
        assertTrue(api.server.requests.any { it.startsWith("GET /api/sites/demo/videos?") && "category=short-drama" in it && "limit=20" in it && "page=1" in it })
    }

    @Test
    fun movingDownPlaysTheNextShort() {
        open("category", "short-drama")
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(ui.dump(), ui.hasText(shorts[1].title))
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the second short playing", 60_000) { plays(shorts[1].slug) }
    }

    @Test
    fun theNextEpisodeFollowsTheEnd() {
        open("category", "short-drama")
        ui.waitUntil("the next-episode prompt", 60_000) { ui.hasText("Tiếp theo: Vietsub #1 · Tập 2") }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("tap-2 playing", 60_000) { plays(shorts[0].slug, "tap-2") && ui.hasText("Vietsub #1 · Tập 2") }
        ui.waitUntil("then tap-3 offered", 60_000) { ui.hasText("Tiếp theo: Vietsub #1 · Tập 3") }
    }

    @Test
    fun theLastShortOfAPageLoadsTheNextPage() {
        open("category", "short-drama", focusSlug = shorts[19].slug)
        ui.waitUntil("the 20th short playing", 60_000) { plays(shorts[19].slug) }
        ui.waitUntil("page 2 requested", 60_000) { api.server.requests.any { "page=2" in it && "category=short-drama" in it } }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the 21st short playing", 60_000) { plays(shorts[20].slug) }
    }

    @Test
    fun singleShortModeOpensOneVideo() {
        val short = shorts[5]
        open("single", short.slug)
        ui.waitUntil("the short playing", 60_000) { plays(short.slug) }
        // One video: no neighbour to preview and no list request.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertFalse(ui.dump(), ui.hasText(shorts[4].title) || ui.hasText(shorts[6].title))
        assertTrue(api.server.requests.none { "category=short-drama" in it && "limit=20" in it })
    }

    @Test
    fun progressPastATenthIsSaved() {
        open("category", "short-drama")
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
        open("category", "short-drama")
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
        open("category", "short-drama")
        ui.waitUntil("the first short playing", 60_000) { plays(shorts[0].slug) }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        ui.waitUntil("the cached ad", 60_000) { playing().startsWith("file://") && ui.hasText("Quảng cáo") }
        ui.waitUntil("the second short after the ad", 60_000) { plays(shorts[1].slug) && !ui.hasText("Quảng cáo") }
    }

    @Test
    fun theDetailsServerAndEpisodeApply() {
        val short = shorts[2]
        open("single", short.slug, serverId = "vs1", episodeSlug = "tap-3")
        ui.waitUntil("tap-3 playing", 60_000) { plays(short.slug, "tap-3") }
    }
}
