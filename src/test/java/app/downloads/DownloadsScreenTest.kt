/*
 * Tests the downloads tab end to end: a real HLS download finishes before MainActivity launches,
 * then the tab must list it, count its size in the storage card, play its local copy and delete it
 * with its files. Process-wide singletons are reset first so the repository and the downloader are
 * built on this test's Application. The download is polled in the repository for up to 10 s before
 * the UI starts.
 */
package app.downloads

import android.content.Context
import android.view.KeyEvent
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import app.cache.DownloadEntry
import app.cache.DownloadRepository
import app.hls.download.HlsDownloader
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.clickCard
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.player
import com.velbevo.tvbox.testing.playing
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/** DownloadsScreen through MainActivity's downloads tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class DownloadsScreenTest {
    @get:Rule val api = AppRule()

    @Test fun listsTheDownloadCountsItInTheStorageCardPlaysAndDeletesIt() {
        // The process-wide singletons of earlier tests hold an older Application (other files dirs).
        DownloadRepository.instance = null
        // The downloader's instance field is reset through reflection, so HlsDownloader.instance
        // builds a new one with this context.
        HlsDownloader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repo = CacheUtils.getRepository(context)
        runBlocking { repo.ensureDownloadDir() }
        // Registers disk stats for the external files dir so the storage card has figures to show.
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1000, 400, 400)
        val video = api.server.data.videos.first()
        val server = video.servers.first()
        val episode = server.episodes.first { it.playable }
        // Starting the download directly, before launch, makes the tab's first load see a
        // completed entry.
        HlsDownloader.instance(context).startDownload(
            DownloadEntry(
                video.id, video.slug, episode.slug, episode.name, video.title, "", "", server.id, server.name,
                "${api.server.baseUrl}media/hls/${video.slug}/${episode.slug}/master.m3u8",
                "", "pending", 0, 0L, "", System.currentTimeMillis(), 0L,
            ),
        )
        val end = System.currentTimeMillis() + 10_000
        // Sleeps in 20 ms steps until the entry is completed or 10 s pass; a timeout shows up as a
        // failed wait below.
        while (runBlocking { repo.findItem(video.slug, episode.slug) }?.isCompleted != true && System.currentTimeMillis() < end) Thread.sleep(20)
        val (activity, ui) = launchHome()
        ui.openTab("Tải xuống")
        val done = runBlocking { repo.findItem(video.slug, episode.slug)!! }
        // The folder holding the local playlist, kept to check that delete removes it.
        val dir = File(done.localPath).parentFile!!
        ui.waitUntil("the completed download and the storage card") {
            // A completed episode shows its name with a check mark, and the storage card shows the
            // entry's size as CacheUtils formats it.
            ui.hasText("${episode.name} \u2713") && ui.hasText("Video phim: ${CacheUtils.formatSize(done.fileSizeBytes)}")
        }
        // The card of a completed download plays its local copy in the player.
        ui.clickCard(video.title)
        // Playback must use the local path and reach the ready state, not just be started.
        ui.waitUntil("the local copy playing") { activity.playing() == done.localPath && activity.player()?.playbackState == Player.STATE_READY }
        ui.key(KeyEvent.KEYCODE_BACK)
        // Delete removes the entry and its files.
        ui.click("Xóa")
        ui.waitUntil("the download deleted") { ui.hasText("Chưa có video tải về") }
        assertEquals(null, runBlocking { repo.findItem(video.slug, episode.slug) })
        // The entry is gone from the repository and its folder from disk.
        assertFalse(dir.exists())
    }
}
