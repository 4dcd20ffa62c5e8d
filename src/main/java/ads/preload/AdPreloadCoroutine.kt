package ads.preload

import com.velbevo.tvbox.data.dto.ManifestAds
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import okhttp3.OkHttpClient

/**
 * Preloads all ads from the manifest in parallel using coroutines.
 * Poster ads and video ads are downloaded concurrently.
 *
 * @param ads The manifest ads config containing poster/video/shortVideo lists
 * @param client HTTP client for downloading
 * @param cacheDir Cache directory for downloaded files
 * @return Results of all jobs
 */
suspend fun CoroutineScope.preloadAds(
    ads: ManifestAds,
    client: OkHttpClient,
    cacheDir: File,
): List<Any?> =
    buildList<Deferred<Any?>> {
        // Poster ads — downloaded concurrently
        ads.posterAds.forEach { poster ->
            add(
                async(Dispatchers.IO) {
                    // Every job starts before any is awaited; results keep list order: posters,
                    // then videos, then short videos.
                    AdMediaCache.downloadToCache(client, poster.imageUrl, cacheDir)
                },
            )
        }

        // Video ads — downloaded concurrently
        ads.videoAds.forEach { video ->
            add(
                async(Dispatchers.IO) {
                    AdMediaCache.downloadToCache(client, video.videoUrl, cacheDir)
                },
            )
        }

        // Short video ads — prefetched concurrently
        ads.shortVideoAds.forEach { shortVideo ->
            add(
                async(Dispatchers.IO) {
                    // If one job throws, awaitAll throws, and as children of this scope the other
                    // jobs are cancelled.
                    AdMediaCache.downloadToCache(client, shortVideo.videoUrl, cacheDir)
                },
            )
        }
    }.awaitAll()
