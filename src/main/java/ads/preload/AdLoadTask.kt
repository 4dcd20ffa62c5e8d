package ads.preload

import app.config.ApiConfig
import app.network.AppContextHolder
import okhttp3.Request

/** Connection speed measured by the settings probe (SpeedCheckJob). */
enum class AdLoadTask { FAST, SLOW }

/**
 * The body of SpeedCheckJob: times a settings request; a failure or a reply slower than 700 ms
 * counts as slow.
 */
internal fun checkConnectionSpeed(): AdLoadTask {
    // The clock starts before the request is built, so setup time counts toward the 700 ms limit.
    val start = System.currentTimeMillis()
    val result = runCatching {
        val request = Request.Builder()
            .url(ApiConfig.BASE_URL + "/api/sites/" + ApiConfig.SITE_ID + "/settings")
            // no-cache forces revalidation, so a stored copy cannot make the link look fast.
            .header("Cache-Control", "no-cache")
            .get()
            .build()
        AppContextHolder.clientLazy.value.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "HTTP " + response.code }
        }
    }
    // Any throwable, including a non-success status, maps to SLOW.
    if (result.isFailure) return AdLoadTask.SLOW
    // Uses wall-clock time. A reply taking exactly 700 ms still counts as FAST; 701 ms is SLOW.
    return if (System.currentTimeMillis() - start <= 700) AdLoadTask.FAST else AdLoadTask.SLOW
}
