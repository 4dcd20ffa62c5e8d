/*
 * Exercises the long-form player. Most tests seed the watch history with one entry, launch home,
 * and press down then OK to open that entry from continue watching. They then poll the player, the
 * window flags, the DataStore history and AppRule's request log. Fake AAC audio and AVC video
 * decoders are added before each test so the HLS streams can reach STATE_READY. The last test
 * instead sets up its own NavHost with empty routes, to check only where PlayerLauncher navigates.
 */
package app.player

import android.media.MediaFormat
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.media3.common.Player
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import app.nav.PlayerLauncher
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.siteapi.Video
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import com.velbevo.tvbox.testing.addFakeDecoders
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.player
import com.velbevo.tvbox.testing.playing
import com.velbevo.tvbox.testing.routeViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The long-form player route's jobs, opened from home's continue-watching card, against the stand-in site API with fake decoders. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class PlayerScreenTest {
    @get:Rule val api = AppRule()
    private lateinit var activity: MainActivity
    private lateinit var ui: ComposeProbe
    private val store get() = CacheUtils.getStore(ApplicationProvider.getApplicationContext())

    /** The n-th finished series (four or more episodes, all with streams). */
    private fun video(n: Int) = api.server.data.videos.filter { it.status == "completed" && it.episodeCount >= 4 }[n]

    /** With [v]'s episode alone in the history (watched to [positionMs] of its 2 s), launches the app and opens it from continue watching. */
    private fun open(v: Video, serverId: String = "vs1", episodeSlug: String = "tap-1", positionMs: Long = 0L) {
        // Clearing the history first leaves this entry as the only continue-watching card. Its
        // duration is 2_000 ms, so positionMs = 1_000 is halfway in and shows as 00:01 in the
        // resume prompt.
        runBlocking { store.store.edit { it.clear() }; store.saveHistoryEntry(WatchEntry(v.id, v.slug, v.title, "", serverId, episodeSlug, "", positionMs, 2_000L, 1L)) }
        launchHome().let { (activity, ui) -> this.activity = activity; this.ui = ui }
        // Down moves from the featured carousel into the continue-watching row, and OK opens its
        // card.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /** Generous: the machine is shared, and nothing here waits that long when the job works. */
    private fun wait(what: String, condition: () -> Boolean) = ui.waitUntil(what, 60_000, condition)

    private fun player() = activity.player()

    private fun playing() = activity.playing()

    private fun ready() = player()?.playbackState == Player.STATE_READY

    @Before
    fun addDecoders() = addFakeDecoders(
        MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1),
        MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 160, 120),
    )

    @Test
    fun playsTheChosenEpisodeWithTheScreenKeptOn() {
        val v = video(0)
        open(v, "tm1", "tap-3")
        // The URL must end in the entry's slug and episode, so the tap-3 saved in the history was
        // opened rather than the first episode.
        wait("tap-3 ready") { ready() && playing().endsWith("/${v.slug}/tap-3/master.m3u8") }
        // The entry's server id, tm1, must reach WatchViewModel's state.
        assertEquals("tm1", activity.routeViewModel(WatchViewModel::class.java).state.value.serverId)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        ui.key(KeyEvent.KEYCODE_BACK)
        // Back leaves the player route, and the keep-screen-on flag must then be cleared from the
        // window.
        wait("the screen let go when the player left") { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0 }
    }

    @Test
    fun savesProgressIntoTheHistory() {
        val v = video(1)
        open(v, "tm1")
        // Any positive saved position counts; the entry must also keep tm1 as its server.
        wait("a saved position") { (runBlocking { store.findWatchEntry(v.slug, "tap-1") }?.positionMs ?: 0L) > 0L }
        assertEquals("tm1", runBlocking { store.findWatchEntry(v.slug, "tap-1") }!!.serverId)
    }

    @Test
    fun promptsToResumeAtTheSavedPosition() {
        open(video(2), "vs1", "tap-2", 1_000L)
        wait("the resume prompt") { ui.hasText("Tiếp tục xem từ 00:01?") }
        // While the prompt shows, the player already sits at or past the saved 1_000 ms.
        assertTrue("position ${player()?.currentPosition}", player()!!.currentPosition >= 1_000L)
    }

    @Test
    fun queuesTheNextEpisodeAtTheEndAndUpGoesBackOne() {
        // video(n) takes only series with four or more episodes, so starting at tap-3 leaves a
        // tap-4 to queue.
        open(video(3), "vs1", "tap-3")
        wait("the next-episode prompt") { ui.hasText("Tiếp theo: Tập 4") }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        wait("tap-4 playing") { playing().endsWith("/tap-4/master.m3u8") && ready() }
        ui.key(KeyEvent.KEYCODE_DPAD_UP)
        wait("tap-3 again") { playing().endsWith("/tap-3/master.m3u8") }
    }

    @Test
    fun playsAPreRollAdFirst() {
        api.server.update.adsEnabled = true
        // A chance of 100 makes the pre-roll expected on every open rather than by chance.
        api.server.update.prerollChance = 100
        val v = video(4)
        open(v)
        // The ad's stream, or its copy that the shell cached.
        wait("the ad") { playing().endsWith(".ts") && ui.hasText("Quảng cáo") }
        wait("the content after the ad") { playing().endsWith("/${v.slug}/tap-1/master.m3u8") && ready() }
    }

    @Test
    fun retriesAfterANetworkError() {
        val v = video(8)
        // Failures are keyed by request path, so only the detail request answers 503; the map is
        // cleared before the retry.
        api.server.failures["/api/sites/demo/videos/${v.slug}"] = 503
        open(v)
        wait("the retry panel") { ui.hasText("Không thể kết nối dữ liệu") }
        api.server.failures.clear()
        ui.click("Kiểm tra lại")
        wait("playing after the retry") { ready() }
    }

    @Test
    fun pausesAndPlaysAtAnotherSpeed() {
        open(video(9))
        wait("ready") { ready() }
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        // OK pauses, and the hint line must offer resume, speed and exit.
        wait("paused with the menu") { !player()!!.playWhenReady && ui.hasText("OK tiếp tục · ↓ tốc độ phát · Back thoát") }
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        wait("the speed chips") { ui.hasText("1.25x") }
        // One step right from the chip focused first must land on 1.25x, which OK then applies.
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        wait("1.25x") { player()!!.playbackParameters.speed == 1.25f }
    }

    @Test
    fun postsOneView() {
        val v = video(5)
        open(v)
        val posts = { api.server.requests.count { it == "POST /api/v1/videos/${v.id}/view" } }
        wait("the view posted") { ready() && posts() == 1 }
        // Left seeks back; reaching READY again near the start must not post a second view.
        ui.key(KeyEvent.KEYCODE_DPAD_LEFT)
        wait("ready again after the seek") { ready() && player()!!.currentPosition < 500L }
        // Twenty settled frames give any repeated post time to reach the server before the count.
        ui.settle(20)
        assertEquals(1, posts())
    }

    @Test
    fun resumesTheLastWatchedEpisodeFromACard() {
        val v = video(6)
        // Here the activity's content is replaced by a bare NavHost whose routes draw nothing, so
        // only PlayerLauncher's navigation is checked.
        activity = ComposeProbe.launch(MainActivity::class.java)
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
        // The card carries only id and slug, so the tm1 and tap-3 expected in the route arguments
        // can only come from the saved history entry.
        PlayerLauncher(MainScope(), store, nav).invoke(VideoItem(id = v.id, slug = v.slug))
        wait("the player route") { nav.currentBackStackEntry?.destination?.route?.startsWith("player/") == true }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(listOf(v.slug, "tm1", "tap-3"), listOf("videoSlug", "serverId", "episodeSlug").map { args.getString(it) })
    }
}
