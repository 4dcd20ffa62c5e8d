/*
 * Takes the ad settings stored on AdMediaCache and, if they are enabled, preloads them into an
 * ad_cache folder under the app cache, recorded as AdMediaCache.cacheDirectory.
 */
package app.forceupdate

import ads.preload.AdMediaCache
import ads.preload.preloadAds
import app.network.AppContextHolder
import kotlinx.coroutines.coroutineScope
import java.io.File
import okhttp3.OkHttpClient

/** Preloads the manifest's ads into the disk cache. */
object AdCacheWarmup {
    suspend fun warm() {
        val context = AppContextHolder.context()
        // Returns early when loadAppShell stored null.
        val ads = AdMediaCache.manifestAds ?: return
        if (!ads.enabled) return
        val dir = File(context.cacheDir, "ad_cache").apply { mkdirs() }
        AdMediaCache.cacheDirectory = dir
        coroutineScope { preloadAds(ads, OkHttpClient(), dir) }
    }
}
