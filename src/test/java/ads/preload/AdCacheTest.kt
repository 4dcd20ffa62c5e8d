/*
 * Tests two ad paths against the local server that AppRule runs: warming the ad media cache from
 * the update manifest, and the connection-speed probe behind ConfigRepository.loadConfig. Each
 * test first changes the server (ads on, or a 503 on the settings path), then calls app code and
 * checks the files under cacheDir/ad_cache or the server's request log. AppContextHolder is
 * initialised before every test because the warm-up and the probe go through the context and HTTP
 * client it holds.
 */
package ads.preload

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.config.AppConfig
import app.forceupdate.AdCacheWarmup
import app.network.AppContextHolder
import com.velbevo.tvbox.data.dto.AppUpdateManifest
import com.velbevo.tvbox.testing.AppRule
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad media warm-up and the connection-speed probe against the stand-in site API. */
@RunWith(RobolectricTestRunner::class)
class AdCacheTest {
    @get:Rule val api = AppRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before fun setUp() = AppContextHolder.init(context)

    @Test fun warmUpCachesEachAdAndResolvesToTheLocalCopy() = runBlocking {
        api.server.update.adsEnabled = true
        // The manifest is fetched and parsed here with the app's own Moshi, so the test knows
        // exactly which ad URLs warm() will see.
        val json = OkHttpClient().newCall(Request.Builder().url(AppConfig.updateManifestUrl).build()).execute().use { it.body!!.string() }
        val ads = ApiClient.moshi.adapter(AppUpdateManifest::class.java).fromJson(json)!!.ads!!
        // warm() reads its ads from AdMediaCache.manifestAds, so this must be set before the call.
        AdMediaCache.manifestAds = ads
        AdCacheWarmup.warm()
        val urls = ads.posterAds.map { it.imageUrl } + ads.videoAds.map { it.videoUrl } + ads.shortVideoAds.map { it.videoUrl }
        // With ads enabled, the three ad lists together name three URLs; a different count would
        // mean the manifest changed, not the cache.
        assertEquals(3, urls.size)
        for (url in urls) {
            val local = AdMediaCache.resolveCachedUrl(url)
            assertTrue(local, local.startsWith("file://" + File(context.cacheDir, "ad_cache").path))
            assertTrue(local, File(local.removePrefix("file://")).length() > 0)
        }
        // A URL whose last segment has no extension is cached too.
        val bare = "${api.server.baseUrl}media/ads/clip"
        AdMediaCache.downloadToCache(OkHttpClient(), bare, File(context.cacheDir, "ad_cache"))
        assertTrue(bare, AdMediaCache.resolveCachedUrl(bare).startsWith("file://"))
        val missing = "${api.server.baseUrl}media/ads/missing.ts"
        // A URL that was never downloaded resolves to itself unchanged, so callers fall back to
        // the network copy.
        assertEquals(missing, AdMediaCache.resolveCachedUrl(missing))
    }

    @Test fun speedProbeAnswersFastFromTheStandInAndCachesItsAnswer() = runBlocking {
        // The shared client is built before the timed request.
        AppContextHolder.clientLazy.value
        // The first call really probes the settings endpoint and answers FAST.
        assertEquals(AdLoadTask.FAST, ConfigRepository.loadConfig())
        // A second probe would now answer SLOW; the cached answer is returned instead.
        api.server.failures["/api/sites/demo/settings"] = 503
        assertEquals(AdLoadTask.FAST, ConfigRepository.loadConfig())
        // Exactly one settings request proves the second answer came from the cache, not from a
        // new probe.
        assertEquals(1, api.server.requests.count { it.contains("/settings") })
    }
}
