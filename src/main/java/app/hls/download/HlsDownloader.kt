package app.hls.download

import android.content.Context
import app.api.ApiException
import app.cache.DownloadEntry
import app.cache.CacheUtils
import app.cache.MarkCompletedAction
import app.cache.MarkDownloadingAction
import app.cache.MarkErrorAction
import androidx.datastore.preferences.core.edit
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Tải HLS (.m3u8) và MP4 thô về thiết bị.
 *
 * Với MP4 thô:
 *   - File lưu là video.mp4
 *
 * Với HLS:
 *   - Bước 1: Tải về playlist (.m3u8), chọn variant BANDWIDTH cao nhất nếu là master playlist
 *   - Bước 2: Tải về từng segment (.ts/.mp4/.aac), giữ nguyên thứ tự dòng
 *   - Bước 3: Ghi lại m3u8 local (trỏ tới segment local) vào index.m3u8
 */
class HlsDownloader(private val context: Context) {

    companion object {
        @Volatile private var instance: HlsDownloader? = null

        fun instance(context: Context): HlsDownloader =
            instance ?: synchronized(this) {
                // Double-checked locking creates one instance. It keeps the application context so
                // no Activity is held.
                instance ?: HlsDownloader(context.applicationContext).also { instance = it }
            }
    }

    private val progressStore = CacheUtils.getRepository(context)
    /**
     * SupervisorJob keeps one failed download from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val httpClient = OkHttpClient.Builder().apply {
        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        followRedirects(true)
    }.build()

    /** Job đang chạy hiện tại — startDownload kiểm tra active trước khi chạy */
    internal var job: Job? = null

    /** Cờ dừng khẩn — đặt lại false khi bắt đầu tải */
    @Volatile internal var stopped = false

    /** Flow tiến độ download — emit null nếu không có task nào */
    internal val _progressFlow = MutableStateFlow<DownloadEntry?>(null)
    val progressFlow: StateFlow<DownloadEntry?> = _progressFlow.asStateFlow()

    /** Lấy tổng dung lượng thư mục (byte) */
    fun getDirectorySize(dir: File): Long {
        if (!dir.exists()) return 0L
        // Sums file sizes recursively. A missing directory gives 0.
        return dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    /**
     * Any URL containing "m3u8" anywhere, in any case and including the query, counts as HLS.
     */
    fun isM3u8Url(url: String): Boolean =
        url.lowercase().let { it.contains(".m3u8") || it.contains("m3u8") }

    suspend fun downloadHlsSegments(entry: DownloadEntry, m3u8Url: String, dir: File) {
        var playlistContent = fetchPlaylist(m3u8Url)
        val lines = playlistContent.lines()

        // Nếu là master playlist (chứa #EXT-X-STREAM-INF), chọn variant có BANDWIDTH cao nhất
        val isMaster = lines.any { it.startsWith("#EXT-X-STREAM-INF") }
        var playlistUrl = m3u8Url
        if (isMaster) {
            val baseUrl = m3u8Url.substringBeforeLast('/') + "/"
            var bestUrl = ""
            var bestBandwidth = -1L
            var pendingBandwidth = -1L

            for (line in lines) {
                val trimmed = line.trim()
                if (trimmed.startsWith("#EXT-X-STREAM-INF")) {
                    val bwMatch = Regex("BANDWIDTH=(\\d+)").find(trimmed)
                    // A tag without BANDWIDTH counts as 0, so its URI can still beat the initial
                    // -1. A value of -1 means no tag is waiting for a URI.
                    pendingBandwidth = bwMatch?.groupValues?.get(1)?.toLongOrNull() ?: 0L
                } else if (pendingBandwidth >= 0 && trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
                    // Strict comparison means the first variant wins a tie.
                    if (pendingBandwidth > bestBandwidth) {
                        bestBandwidth = pendingBandwidth
                        bestUrl = resolveUrl(baseUrl, trimmed)
                    }
                    // Resetting here pairs each tag only with the first URI line after it.
                    pendingBandwidth = -1L
                }
            }
            // With no URI found, the master itself is parsed as the media playlist below, which
            // yields no segments and throws.
            if (bestUrl.isNotBlank()) {
                playlistUrl = bestUrl
            }
        }

        // Fetch the selected variant playlist if playlistUrl differs from initial
        if (playlistUrl != m3u8Url) {
            playlistContent = fetchPlaylist(playlistUrl)
        }
        val baseUrl = playlistUrl.substringBeforeLast('/') + "/"

        data class SegmentInfo(val absoluteUrl: String, val localName: String, val originalLine: String)
        val segments = mutableListOf<SegmentInfo>()
        var segIndex = 0

        for (line in playlistContent.lines()) {
            val trimmed = line.trim()
            // Init segment (#EXT-X-MAP) và key (#EXT-X-KEY) có URI được tải về như segment
            val tagUri = tagUri(trimmed)
            if (tagUri != null) {
                if (segments.none { it.originalLine == tagUri }) {
                    val nameFormat = if (trimmed.startsWith("#EXT-X-MAP")) "init_%04d.mp4" else "key_%04d.key"
                    segments.add(SegmentInfo(resolveUrl(baseUrl, tagUri), nameFormat.format(segIndex), tagUri))
                    segIndex++
                }
                continue
            }
            // Bỏ qua dòng trống và các tag khác (#EXTINF...); các dòng còn lại là URL segment
            if (trimmed.isEmpty() || trimmed.startsWith("#")) continue
            segments.add(SegmentInfo(
                absoluteUrl = resolveUrl(baseUrl, trimmed),
                localName = "seg_%04d.${
                    when {
                        trimmed.contains(".ts", ignoreCase = true) -> "ts"
                        trimmed.contains(".mp4", ignoreCase = true) -> "mp4"
                        trimmed.contains(".aac", ignoreCase = true) -> "aac"
                        else -> "ts"
                    }
                }".format(segIndex),
                originalLine = trimmed
            ))
            segIndex++
        }

        if (segments.isEmpty()) throw ApiException("Không tìm thấy segment nào trong playlist", 0)

        val rewrittenLines = playlistContent.lines().map { line ->
            val trimmed = line.trim()
            val tagUri = tagUri(trimmed)
            if (tagUri != null) {
                val localName = segments.find { it.originalLine == tagUri }?.localName ?: tagUri
                return@map trimmed.replace("URI=\"$tagUri\"", "URI=\"$localName\"")
            }
            if (trimmed.isEmpty() || trimmed.startsWith("#")) return@map line
            // Lines repeated verbatim all map to the local name of the first matching segment.
            segments.find { it.originalLine == trimmed }?.localName ?: trimmed
        }

        val total = segments.size

        for ((i, seg) in segments.withIndex()) {
            // Cancellation is checked before each segment, so a stopped job leaves only whole or
            // untouched files from earlier iterations.
            coroutineContext.ensureActive()

            val localFile = File(dir, seg.localName)
            // Files that already exist with non-zero length are kept, so a rerun skips finished
            // segments. An empty file is fetched again. Each segment is written to a .part file
            // and renamed only once it is complete.
            if (!localFile.exists() || localFile.length() == 0L) {
                val request = Request.Builder().url(seg.absoluteUrl).build()
                val response = httpClient.newCall(request).execute()
                if (!response.isSuccessful) {
                    response.close()
                    throw ApiException("Lỗi tải segment: HTTP ${response.code}")
                }
                val body = response.body
                val partFile = File(dir, seg.localName + ".part")
                body?.byteStream()?.use { input ->
                    FileOutputStream(partFile).use { output -> input.copyTo(output, bufferSize = 8192) }
                }
                if (partFile.exists()) partFile.renameTo(localFile)
            }

            // Progress is capped at 99 so this loop never reports 100. With 3 segments it reports
            // 33, 66, then 99 (100 capped).
            val progress = ((i + 1) * 100 / total).coerceIn(0, 99)
            progressStore.updateProgress(entry.videoSlug, entry.episodeSlug, progress)
            _progressFlow.value = entry.copy(status = "downloading", progressPercent = progress)
        }

        // The local playlist is written only after every segment has been handled. Lines are
        // joined with "\n".
        File(dir, "index.m3u8").writeText(rewrittenLines.joinToString("\n"), Charsets.UTF_8)
    }

    suspend fun downloadMp4(entry: DownloadEntry, url: String, dir: File) {
        val localFile = File(dir, "video.mp4")

        val request = Request.Builder().url(url).build()
        val response = httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw ApiException("Lỗi tải: HTTP ${response.code}")
        }

        val body = response.body ?: throw ApiException("Không có dữ liệu phản hồi", 0)
        val totalBytes = body.contentLength()
        var downloaded = 0L

        body.byteStream().use { input ->
            FileOutputStream(localFile).use { output ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    coroutineContext.ensureActive()
                    output.write(buffer, 0, bytesRead)
                    downloaded += bytesRead

                    // When the length is unknown (0 or less), no progress is reported.
                    if (totalBytes > 0) {
                        // Multiplying in Long avoids overflow. For example, 512000 of 1024000
                        // bytes gives 50.
                        val progress = ((downloaded * 100) / totalBytes).toInt().coerceIn(0, 99)
                        progressStore.updateProgress(entry.videoSlug, entry.episodeSlug, progress)
                        _progressFlow.value = entry.copy(status = "downloading", progressPercent = progress)
                    }
                }
            }
        }
    }

    /**
     * Resume downloading a partially-downloaded MP4 file.
     * Checks existing file size, sends HTTP Range header when the server accepts byte ranges
     * and writes from that offset; otherwise downloads the whole file again.
     * Throws [ApiException] if the download fails.
     */
    suspend fun resumeMp4Download(entry: DownloadEntry, url: String, dir: File) {
        val localFile = File(dir, "video.mp4")
        val downloaded = if (localFile.exists()) localFile.length() else 0L

        // HEAD to get Content-Length and check range support
        val headRequest = Request.Builder().apply {
            url(url)
            method("HEAD", null)
        }.build()
        val headResponse = httpClient.newCall(headRequest).execute()
        // This is -1 when the header is absent or not numeric.
        var totalBytes = headResponse.header("Content-Length")?.toLongOrNull() ?: -1L
        val rangeSupported = headResponse.header("Accept-Ranges")?.contains("bytes", ignoreCase = true) == true
        headResponse.close()

        // If file is already complete, report 99% and return
        if (downloaded > 0 && totalBytes > 0 && downloaded >= totalBytes) {
            progressStore.updateProgress(entry.videoSlug, entry.episodeSlug, 99)
            _progressFlow.value = entry.copy(status = "downloading", progressPercent = 99)
            return
        }

        // Build range request — skip Range header if server doesn't support it
        val rangeRequest = Request.Builder().url(url)
        // Range is sent only when the server advertises byte ranges. Otherwise the whole file is
        // requested.
        if (downloaded > 0 && rangeSupported) {
            rangeRequest.header("Range", "bytes=$downloaded-")
        }
        val response = httpClient.newCall(rangeRequest.build()).execute()
        // Only a 206 response continues from the existing length. Any other success rewrites from
        // offset 0.
        val isPartial = response.code == 206
        if (!response.isSuccessful && response.code != 206) {
            response.close()
            throw ApiException("Lỗi tải: HTTP ${response.code}")
        }

        val body = response.body ?: throw ApiException("Không có dữ liệu phản hồi", 0)
        var written = if (isPartial) downloaded else 0L
        if (isPartial && totalBytes > 0) {
            // total already known from HEAD
        } else {
            // For a full response, written is 0, so total is the body length. For a 206 without a
            // HEAD length, it is 1000 existing + 500 remaining = 1500.
            totalBytes = if (body.contentLength() > 0) body.contentLength() + written else -1L
        }

        body.byteStream().use { input ->
            java.io.RandomAccessFile(localFile, "rw").use { raf ->
                if (isPartial) {
                    raf.seek(downloaded)
                } else {
                    raf.seek(0)
                }

                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    coroutineContext.ensureActive()
                    raf.write(buffer, 0, bytesRead)
                    written += bytesRead

                    if (totalBytes > 0) {
                        val progress = ((written * 100) / totalBytes).toInt().coerceIn(0, 99)
                        progressStore.updateProgress(entry.videoSlug, entry.episodeSlug, progress)
                        _progressFlow.value = entry.copy(status = "downloading", progressPercent = progress)
                    }
                }
            }
        }
    }

    fun launchDownload() {
        // Restarts the entry last published on the flow. Does nothing when it is null.
        scope.launch { _progressFlow.value?.let { startDownload(it) } }
    }

    /** Bắt đầu tải [entry]; bỏ qua nếu đang có job chạy */
    fun startDownload(entry: DownloadEntry) {
        // Only one job runs at a time. A call while one is active is dropped, not queued.
        if (job?.isActive == true) return
        stopped = false
        val resume = false
        job = scope.launch {
            // Each video/episode pair gets its own directory under the downloads directory, where
            // the deletes and the size figures look.
            val dir = File(context.getExternalFilesDir(null), "downloads/${entry.videoSlug}/${entry.episodeSlug}").apply { mkdirs() }
            val store = progressStore.dataStore
            try {
                progressStore.addEntry(entry)
                store.edit { MarkDownloadingAction(progressStore, entry.videoSlug, entry.episodeSlug, 0)(it) }
                when {
                    isM3u8Url(entry.linkM3u8) -> downloadHlsSegments(entry, entry.linkM3u8, dir)
                    resume -> resumeMp4Download(entry, entry.linkM3u8, dir)
                    else -> downloadMp4(entry, entry.linkM3u8, dir)
                }
                val localFile = File(dir, if (isM3u8Url(entry.linkM3u8)) "index.m3u8" else "video.mp4")
                // The live progress is cleared before the final status is stored, so a collector
                // that reads the progress late cannot put "downloading" back over that status.
                _progressFlow.value = null
                store.edit {
                    MarkCompletedAction(progressStore, entry.videoSlug, entry.episodeSlug, localFile.absolutePath, getDirectorySize(dir))(it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed download is marked as an error instead of escaping the scope.
                _progressFlow.value = null
                store.edit { MarkErrorAction(progressStore, entry.videoSlug, entry.episodeSlug, e.message.orEmpty())(it) }
            } finally {
                _progressFlow.value = null
            }
        }
    }

    private fun resolveUrl(base: String, relativeOrAbsolute: String): String {
        if (relativeOrAbsolute.startsWith("http://", ignoreCase = true) ||
            relativeOrAbsolute.startsWith("https://", ignoreCase = true)
        ) {
            return relativeOrAbsolute
        }
        // Path tuyệt đối (/hls/...) → gắn với protocol + host từ base URL
        if (relativeOrAbsolute.startsWith("/")) {
            val uri = java.net.URI(base)
            // URI reports -1 when no port is given, so none is added.
            val port = if (uri.port > 0) ":${uri.port}" else ""
            return "${uri.scheme}://${uri.host}$port$relativeOrAbsolute"
        }
        // path tương đối → gắn với directory cha
        return base + relativeOrAbsolute
    }

    private fun tagUri(line: String): String? {
        if (!line.startsWith("#EXT-X-MAP") && !line.startsWith("#EXT-X-KEY")) return null
        val uri = Regex("URI=\"([^\"]+)\"").find(line)?.groupValues?.get(1) ?: return null
        return uri.takeIf {
            !it.contains(":") || it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true)
        }
    }

    private fun fetchPlaylist(url: String): String {
        val request = Request.Builder().url(url).build()
        val response = httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw ApiException("Lỗi tải playlist: HTTP ${response.code}")
        }
        val body = response.body ?: throw ApiException("Playlist trống", 0)
        return body.string()
    }
}
