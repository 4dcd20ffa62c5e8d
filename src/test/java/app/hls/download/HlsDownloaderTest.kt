/*
 * Tests HlsDownloader and the download repository against HLS streams: the master playlist from
 * AppRule's server, and a small local HttpServer for a playlist with an init segment. setUp
 * initialises AppContextHolder, then gets the repository and the downloader and creates the
 * downloads folder; entry builds a pending DownloadEntry and awaitStatus polls the repository
 * until the entry reaches a status. Tests then check the local playlist, the files beside it, the
 * recorded size and progress, and the server's request log.
 */
package app.hls.download

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheUtils
import app.cache.DownloadEntry
import app.cache.DownloadRepository
import app.downloads.DownloadsViewModel
import app.downloads.RetryDownloadJob
import app.downloads.ViewModelFactory
import app.network.AppContextHolder
import com.sun.net.httpserver.HttpServer
import com.velbevo.tvbox.testing.AppRule
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The HLS downloader and the downloads store against the stand-in's HLS stream. */
@RunWith(RobolectricTestRunner::class)
class HlsDownloaderTest {
    @get:Rule val api = AppRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var repo: DownloadRepository
    private lateinit var downloader: HlsDownloader

    /**
     * AppContextHolder must be initialised before the repository and downloader are obtained.
     */
    @Before fun setUp() = runBlocking {
        AppContextHolder.init(context)
        repo = CacheUtils.getRepository(context)
        downloader = HlsDownloader.instance(context)
        repo.ensureDownloadDir()
    }

    /**
     * An empty url means the first playable episode's master playlist on the test server.
     */
    private fun entry(url: String): DownloadEntry {
        val video = api.server.data.videos.first()
        val episode = video.servers.first().episodes.first { it.playable }
        return DownloadEntry(
            video.id, video.slug, episode.slug, episode.name, video.title, "", "", video.servers.first().id,
            video.servers.first().name, url.ifEmpty { "${api.server.baseUrl}media/hls/${video.slug}/${episode.slug}/master.m3u8" },
            "", "pending", 0, 0L, "", System.currentTimeMillis(), 0L,
        )
    }

    /**
     * Polls every 20 ms for up to 10 s; the assertion message shows the last entry found, so a
     * timeout reports the status it stopped at.
     */
    private fun awaitStatus(e: DownloadEntry, status: String): DownloadEntry = runBlocking {
        val end = System.currentTimeMillis() + 10_000
        var found = repo.findItem(e.videoSlug, e.episodeSlug)
        while (found?.status != status && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            found = repo.findItem(e.videoSlug, e.episodeSlug)
        }
        assertEquals("status of $found", status, found?.status)
        found!!
    }

    @Test fun downloadCompletesWithALocalPlaylistOfTheHighestVariant() = runBlocking {
        val done = awaitStatus(entry("").also { downloader.startDownload(it) }, "completed")
        // The local index.m3u8 names only local segments of the 720p variant (the higher BANDWIDTH).
        val index = File(done.localPath)
        assertEquals("index.m3u8", index.name)
        val segments = index.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        // Segments are renamed to numbered local files, four digits from zero.
        assertEquals(listOf("seg_0000.ts", "seg_0001.ts"), segments)
        assertTrue(segments.all { File(index.parentFile, it).length() > 0 })
        // Only the 720 variant's segments are requested; none of the 360 variant.
        assertTrue(api.server.requests.any { it.contains("/720/seg0.ts") } && api.server.requests.none { it.contains("/360/seg") })
        assertEquals(100, done.progressPercent)
        // The recorded size equals the sum of every file in the download folder, playlist
        // included.
        assertEquals(index.parentFile!!.walkTopDown().filter { it.isFile }.sumOf { it.length() }, done.fileSizeBytes)
        // Progress is cleared once the download ends.
        assertNull(downloader.progressFlow.value)
    }

    @Test fun failingUrlMarksErrorAndRetryRestarts() = runBlocking {
        api.server.failures["/media/hls"] = 503
        val failed = awaitStatus(entry("").also { downloader.startDownload(it) }, "error")
        // The error message carries the HTTP status that failed.
        assertTrue(failed.errorMessage, failed.errorMessage.contains("503"))
        // The scope survives the failure: a retry runs the download again to the end.
        api.server.failures.clear()
        val viewModel = ViewModelFactory(context, 0).create(DownloadsViewModel::class.java)
        // The retry goes through the downloads view model, as the screen would use it.
        RetryDownloadJob(viewModel, failed).run()
        awaitStatus(failed, "completed")
        // Returns Unit, since the last expression would otherwise make the test method return a
        // DownloadEntry.
        Unit
    }

    @Test fun anInitSegmentIsFetchedAndTheLocalPlaylistNamesIt() = runBlocking {
        // A media playlist whose EXT-X-MAP names an init segment, with the bodies served for each
        // path.
        val files = mapOf("/v/index.m3u8" to "#EXTM3U\n#EXT-X-MAP:URI=\"init.mp4\"\n#EXTINF:1,\nseg0.m4s\n", "/v/init.mp4" to "init", "/v/seg0.m4s" to "seg")
        // Port 0 lets the system pick a free loopback port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val body = files.getValue(ex.requestURI.path).toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/v/index.m3u8"
            // A distinct episode slug keeps this entry apart from the one built for the first
            // playable episode.
            val index = File(awaitStatus(entry(url).copy(episodeSlug = "init-map").also { downloader.startDownload(it) }, "completed").localPath)
            assertTrue(index.readText(), "#EXT-X-MAP:URI=\"init_0000.mp4\"" in index.readText())
            // The init segment is saved under a numbered local name with its served body.
            assertEquals("init", File(index.parentFile, "init_0000.mp4").readText())
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0)
        }
    }
}
