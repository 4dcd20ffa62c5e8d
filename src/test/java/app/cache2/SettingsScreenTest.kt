/*
 * Drives MainActivity's settings tab on a TV-sized Robolectric configuration and checks
 * CacheViewModel's stats and clear actions against real files. Each test seeds something on disk
 * (a file under updates, Coil's image cache, a download entry), opens the tab with show(), scrolls
 * the lazy list with scrollTo until a button or its result text appears, clicks it, and checks
 * both the view model state and the bytes left on disk. The app launches lazily on first use of
 * activity, ui or cacheDir, so updatesFile() already starts it before show() reads the stats.
 */
package app.cache2

import androidx.compose.ui.semantics.SemanticsActions
import app.cache.CacheUtils
import app.cache.DownloadEntry
import app.cache.DownloadRepository
import app.network.AppContextHolder
import coil.imageLoader
import coil.request.ImageRequest
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.routeViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings screen through MainActivity's settings tab, against the stand-in site API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class SettingsScreenTest {
    @get:Rule val api = AppRule()

    /**
     * launchHome runs once, on first access, and yields the activity and the probe used by every
     * helper.
     */
    private val home by lazy { launchHome() }
    private val activity get() = home.first
    private val ui get() = home.second
    private val cacheDir by lazy { activity.cacheDir }

    /** Opens the settings tab and waits for the stats. */
    private fun show(): CacheViewModel {
        ui.openTab("Cài đặt")
        val model = activity.routeViewModel(CacheViewModel::class.java)
        // An empty versionName means the stats have not loaded yet; any assertion made before this
        // would read the initial state.
        ui.waitUntil("stats") { model.state.value.versionName.isNotEmpty() }
        ui.settle()
        return model
    }

    /** Scrolls the settings list down one row at a time until [text] shows (fails after 10 s). */
    private fun scrollTo(text: String) {
        // Counts scroll steps across polls of waitUntil.
        var row = 0
        ui.waitUntil(text) {
            // The false.also keeps the condition false while it scrolls, so each failed poll moves
            // the list one row further down.
            ui.hasText(text) || false.also {
                val list = ui.nodes().first { it.config.contains(SemanticsActions.ScrollToIndex) }
                // Rows are capped at 12: polls scroll to 0, 1, 2 and so on up to 12, then stay at
                // 12 until the text shows or the wait times out.
                list.config[SemanticsActions.ScrollToIndex].action!!(minOf(row++, 12))
            }
        }
    }

    /**
     * Writes 2048 bytes to updates/app.apk, which the stats count as temporary bytes; creating the
     * folders first keeps writeBytes from failing.
     */
    private fun updatesFile() = File(cacheDir, "updates/app.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }

    @Test fun showsTheVersionTheSizesAndTheAboutText() {
        updatesFile()
        val model = show()
        assertTrue(ui.dump(), ui.hasText("1.0 (1)"))
        assertEquals(2048L, model.state.value.cache.tempBytes)
        // 2048 bytes shows as 2.0 KB on screen, 2048 / 1024 with one decimal.
        assertTrue(ui.dump(), ui.hasText("2.0 KB"))
        // The About card at the end carries the manifest's description.
        scrollTo("Ứng dụng xem phim thử nghiệm cho Android TV.")
    }

    @Test fun clearingImagesEmptiesTheCoilDiskCache() {
        val request = ImageRequest.Builder(activity).data("${api.server.baseUrl}images/thumb/a.png").build()
        // Loading an image through the activity's Coil loader puts bytes in the disk cache before
        // the stats are read.
        val job = activity.imageLoader.enqueue(request).job
        ui.waitUntil("image fetched") { job.isCompleted }
        val model = show()
        assertTrue(model.state.value.cache.imageBytes > 0)
        scrollTo("Xóa cache ảnh")
        ui.click("Xóa cache ảnh")
        scrollTo("Đã xóa cache ảnh")
        ui.waitUntil("stats reloaded") { model.state.value.cache.imageBytes == 0L }
        // Checks the image_cache folder itself, not only the view model's number.
        assertEquals(0L, CacheUtils.calculateSize(File(cacheDir, "image_cache")))
    }

    @Test fun clearingAllEmptiesTheHttpCacheToo() {
        updatesFile()
        // The app's own requests (settings, menu, home) fill the HTTP cache.
        val model = show()
        // No test setup fills the HTTP cache; the app's own startup requests must have done it.
        assertTrue(model.state.value.cache.apiBytes > 0)
        scrollTo("Xóa tất cả cache")
        ui.click("Xóa tất cả cache")
        scrollTo("Đã xóa toàn bộ cache hệ thống")
        assertEquals(0L, CacheUtils.calculateSize(AppContextHolder.httpCacheDir()))
        // Clearing all also empties the updates folder seeded by updatesFile().
        assertEquals(0L, CacheUtils.calculateSize(File(cacheDir, "updates")))
    }

    @Test fun deleteVideosEmptiesTheDownloads() {
        // One repository per process: start from this test's context.
        DownloadRepository.instance = null
        val repo = CacheUtils.getRepository(activity)
        val segment = File(activity.getExternalFilesDir(null), "downloads/v1/e1/seg0.ts")
        segment.parentFile!!.mkdirs()
        segment.writeBytes(ByteArray(4096))
        runBlocking {
            // The entry's local path points at the 4096-byte segment and its status is completed,
            // so the screen counts one video.
            repo.addEntry(DownloadEntry(1, "v1", "e1", "Tập 1", "V1", "", "", "s1", "S1", "", segment.path, "completed", 100, 4096, "", 0, 0))
        }
        val model = show()
        assertTrue(ui.dump(), ui.hasText("1 video"))
        scrollTo("Xóa video")
        ui.click("Xóa video")
        scrollTo("Đã xóa toàn bộ video tải xuống")
        ui.waitUntil("stats reloaded") { model.state.value.downloadCount == 0 }
        // Deleting videos must remove the segment file itself, not only the database entry.
        assertFalse(segment.exists())
        assertEquals(0L, model.state.value.downloadsDirBytes)
    }

    @Test fun exitFinishesTheActivity() {
        show()
        scrollTo("Thoát")
        ui.click("Thoát")
        assertTrue(activity.isFinishing)
    }
}
