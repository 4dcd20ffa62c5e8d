package app.network

import android.content.Context
import app.config.ApiConfig
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Process-wide holder that MainActivity fills at start with [init]: the application context, the
 * OkHttp disk cache and the shared OkHttpClient, plus the site slug and the UI language that every
 * site API call sends.
 */
object AppContextHolder {
    private var appContext: Context? = null

    @JvmField
    var httpCache: Lazy<Cache> = lazy { Cache(httpCacheDir(), 50L * 1024 * 1024) }

    /**
     * Mode 2 adds the API token, mode 0 lets a GET be answered from the cache for up to 7 days,
     * and mode 1 (on the network side) stamps each response with its max-age.
     */
    @JvmField
    var clientLazy: Lazy<OkHttpClient> = lazy { buildClient() }

    /** Called from MainActivity.onCreate. A new application context starts a new cache and client. */
    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        if (app === appContext) return
        appContext = app
        httpCache = lazy { Cache(httpCacheDir(), 50L * 1024 * 1024) }
        clientLazy = lazy { buildClient() }
    }

    @JvmStatic
    fun context(): Context = checkNotNull(appContext) { "AppContextHolder.init(context) was not called" }

    /** The HTTP cache directory, cacheDir/http_cache. */
    @JvmStatic
    fun httpCacheDir(): File = File(context().cacheDir, "http_cache")

    val site: String
        get() = ApiConfig.SITE_ID

    val lang: String
        get() = System.getProperty("app.api.lang") ?: "vi"

    private fun buildClient(): OkHttpClient =
        OkHttpClient.Builder()
            .cache(httpCache.value)
            .addInterceptor(RequestInterceptor(2))
            .addInterceptor(RequestInterceptor(0))
            .addNetworkInterceptor(RequestInterceptor(1))
            .build()
}
