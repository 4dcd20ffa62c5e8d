package ads.preload

import com.velbevo.tvbox.data.dto.ManifestAds
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Ad media cache: downloads ad files and resolves their URLs to local copies.
 */
object AdMediaCache {
    /** Registered manifest ads config */
    @JvmField var manifestAds: ManifestAds? = null

    /** Cache directory for storing downloaded ad media files */
    var cacheDirectory: File? = null

    /** URL → absolute path of the cached file */
    val urlToFilePath: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Download one media file to the cache directory.
     * Skips files already cached on disk.
     */
    fun downloadToCache(
        client: OkHttpClient,
        url: String,
        cacheDir: File,
    ) {
        // Blank URLs are skipped and never mapped.
        if (url.isBlank()) return
        // Deterministic filename from URL hash, keeping the file extension
        val rawHash = url.hashCode().toUInt().toString(16)
        // Text after the last dot of the last path segment, minus any query, up to 5 chars,
        // so "a.png?x=1" gives "png"; with no dot it is empty.
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").takeLast(5)
        val fileName = "$rawHash.$ext"
        val file = File(cacheDir, fileName)

        // A non-empty file on disk counts as cached and is mapped without a request.
        if (file.exists() && file.length() > 0) {
            urlToFilePath[url] = file.absolutePath
            return
        }
        // Any failure is swallowed; the URL stays unmapped and resolves to itself.
        runCatching {
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val partFile = File(cacheDir, "$fileName.part")
                    response.body?.let { body ->
                        body.byteStream().use { input ->
                            partFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                    }
                    // Reached only after the copy finishes, and the complete file is moved into
                    // place before mapping, so a failed copy leaves the URL unmapped.
                    if (partFile.renameTo(file)) urlToFilePath[url] = file.absolutePath
                }
            }
        }
    }

    /**
     * Resolve a URL to its cached file:// URI, or return the original URL if not cached.
     */
    @JvmStatic fun resolveCachedUrl(originalUrl: String): String {
        // An unmapped URL passes through unchanged, so the result is always usable.
        val filePath = urlToFilePath[originalUrl] ?: return originalUrl
        return "file://$filePath"
    }
}
