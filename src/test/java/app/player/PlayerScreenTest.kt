package app.player

import ads.preload.AdMediaCache
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.cache.CacheUtils
import app.cache.DownloadEntry
import app.config.AppConfig
import app.nav.PlayerLauncher
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.data.dto.AppUpdateManifest
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.siteapi.SiteApiStubRule
import com.velbevo.tvbox.testing.ComposeProbe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.io.File
import java.net.URL

/** The long-form player route's jobs against the stand-in site API, with fake decoders. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class PlayerScreenTest {
    @get:Rule val api = SiteApiStubRule()
    private lateinit var activity: MainActivity
    private lateinit var ui: ComposeProbe

    /** The n-th finished series (four or more episodes, all with streams). */
    private fun video(n: Int) = api.server.data.videos.filter { it.status == "completed" && it.episodeCount >= 4 }[n]

    private fun open(slug: String, serverId: String = "", episodeSlug: String = "") {
        activity = ComposeProbe.launch(MainActivity::class.java)
        activity.setContent { PlayerScreen(slug, serverId, episodeSlug, onBack = {}) }
        ui = ComposeProbe(activity)
    }

    /** Generous: the machine is shared, and nothing here waits that long when the job works. */
    private fun wait(what: String, condition: () -> Boolean) = ui.waitUntil(what, 60_000, condition)

    private fun player(): Player? = findPlayerView(activity.window.decorView)?.player

    private fun findPlayerView(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findPlayerView(g.getChildAt(it)) } }

    private fun playing(): String = player()?.currentMediaItem?.localConfiguration?.uri.toString()

    private fun ready() = player()?.playbackState == Player.STATE_READY

    @Before
    fun addDecoders() {
        for ((name, format) in listOf(
            "c2.robolectric.aac.decoder" to MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1),
            "c2.robolectric.avc.decoder" to MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 160, 120),
        )) {
            val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
            if (format.getString(MediaFormat.KEY_MIME)!!.startsWith("video/")) caps.setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(caps.build()).build())
            // Swallows each access unit and puts out silent PCM.
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> input.position(input.limit()); output.put(ByteArray(2048)) })
        }
    }

    @After
    fun tearDown() {
        // Leaves the route, which releases the player and saves its last position. That history
        // write runs its transform on the main thread: wait for it (an empty edit queues behind it),
        // as a write cut off by the looper reset at the end of a test would hold the store's lock
        // for every later test.
        activity.setContent { }
        val flushed = CoroutineScope(Dispatchers.IO).async { CacheUtils.getStore(activity).store.edit { } }
        ui.waitUntil("the last history write") { flushed.isCompleted }
        AdMediaCache.manifestAds = null
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun playsTheChosenEpisodeWithTheScreenKeptOn() {
        val v = video(0)
        open(v.slug, "tm1", "tap-3")
        wait("tap-3 ready") { ready() && playing().endsWith("/${v.slug}/tap-3/master.m3u8") }
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        activity.setContent { }
        ui.settle()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0)
    }

    @Test
    fun playsACompletedDownloadOffline() {
        val v = video(7)
        val dir = File(ApplicationProvider.getApplicationContext<Context>().filesDir, "hls_cache/${v.slug}_tap-2").apply { mkdirs() }
        for (name in listOf("index.m3u8", "seg0.ts", "seg1.ts")) File("stubs/site-api/data/hls", name).copyTo(File(dir, name))
        val local = File(dir, "index.m3u8").absolutePath
        runBlocking {
            CacheUtils.getRepository(ApplicationProvider.getApplicationContext()).addEntry(
                DownloadEntry(v.id, v.slug, "tap-2", "Tập 2", v.title, "", "", "vs1", "Vietsub #1", "", local, "completed", 100, 0L, "", 1L, 2L),
            )
        }
        open(v.slug, "vs1", "tap-2")
        wait("the local copy ready") { ready() && playing() == local }
    }

    @Test
    fun savesProgressIntoTheHistory() {
        val v = video(1)
        open(v.slug, "vs1", "tap-1")
        val store = CacheUtils.getStore(activity)
        wait("a saved position") { (runBlocking { store.findWatchEntry(v.slug, "tap-1") }?.positionMs ?: 0L) > 0L }
        assertEquals("vs1", runBlocking { store.findWatchEntry(v.slug, "tap-1") }!!.serverId)
    }

    @Test
    fun promptsToResumeAtTheSavedPosition() {
        val v = video(2)
        val store = CacheUtils.getStore(ApplicationProvider.getApplicationContext())
        runBlocking { store.saveHistoryEntry(WatchEntry(v.id, v.slug, v.title, "", "vs1", "tap-2", "Tập 2", 1_000L, 2_000L, 1L)) }
        open(v.slug, "vs1", "tap-2")
        wait("the resume prompt") { ui.hasText("Tiếp tục xem từ 00:01?") }
        assertTrue("position ${player()?.currentPosition}", player()!!.currentPosition >= 1_000L)
    }

    @Test
    fun queuesTheNextEpisodeAtTheEndAndUpGoesBackOne() {
        val v = video(3)
        open(v.slug, "vs1", "tap-3")
        wait("the next-episode prompt") { ui.hasText("Tiếp theo: Tập 4") }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        wait("tap-4 playing") { playing().endsWith("/tap-4/master.m3u8") && ready() }
        ui.key(KeyEvent.KEYCODE_DPAD_UP)
        wait("tap-3 again") { playing().endsWith("/tap-3/master.m3u8") }
    }

    @Test
    fun playsAPreRollAdFirst() {
        api.server.update.adsEnabled = true
        api.server.update.prerollChance = 100
        AdMediaCache.manifestAds = ApiClient.moshi.adapter(AppUpdateManifest::class.java).fromJson(URL(AppConfig.updateManifestUrl).readText())!!.ads
        val v = video(4)
        open(v.slug)
        wait("the ad") { playing().endsWith("/media/ads/preroll-1.ts") && ui.hasText("Quảng cáo") }
        wait("the content after the ad") { playing().endsWith("/${v.slug}/tap-1/master.m3u8") && ready() }
    }

    @Test
    fun retriesAfterANetworkError() {
        val v = video(8)
        api.server.failures["/api/sites/demo/videos/${v.slug}"] = 503
        open(v.slug)
        wait("the retry panel") { ui.hasText("Không thể kết nối dữ liệu") }
        api.server.failures.clear()
        ui.click("Kiểm tra lại")
        wait("playing after the retry") { ready() }
    }

    @Test
    fun pausesAndPlaysAtAnotherSpeed() {
        open(video(9).slug)
        wait("ready") { ready() }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        wait("paused with the menu") { !player()!!.playWhenReady && ui.hasText("OK tiếp tục · ↓ tốc độ phát · Back thoát") }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        wait("the speed chips") { ui.hasText("1.25x") }
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        wait("1.25x") { player()!!.playbackParameters.speed == 1.25f }
    }

    @Test
    fun postsOneView() {
        val v = video(5)
        open(v.slug)
        val posts = { api.server.requests.count { it == "POST /api/v1/videos/${v.id}/view" } }
        wait("the view posted") { ready() && posts() == 1 }
        ui.key(KeyEvent.KEYCODE_DPAD_LEFT)
        wait("ready again after the seek") { ready() && player()!!.currentPosition < 500L }
        ui.settle(20)
        assertEquals(1, posts())
    }

    @Test
    fun resumesTheLastWatchedEpisodeFromACard() {
        val v = video(6)
        activity = ComposeProbe.launch(MainActivity::class.java)
        val store = CacheUtils.getStore(activity)
        runBlocking { store.saveHistoryEntry(WatchEntry(v.id, v.slug, v.title, "", "tm1", "tap-3", "Tập 3", 5_000L, 60_000L, 1L)) }
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") { }
                composable("player/{videoSlug}/{serverId}/{episodeSlug}") { }
                composable("detail/{videoSlug}") { }
            }
        }
        ui = ComposeProbe(activity)
        ui.settle()
        PlayerLauncher(MainScope(), store, nav).invoke(VideoItem(id = v.id, slug = v.slug))
        wait("the player route") { nav.currentBackStackEntry?.destination?.route?.startsWith("player/") == true }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(listOf(v.slug, "tm1", "tap-3"), listOf("videoSlug", "serverId", "episodeSlug").map { args.getString(it) })
    }
}
