/*
 * Implements an OkHttp interceptor whose behavior is fixed by mode at construction: one mode
 * changes the request before sending it, one rewrites the response afterwards, and the rest add
 * credentials. The instance keeps no state besides mode. The token is read from ApiSettings on
 * each call, so a changed token applies to the next request.
 */
package app.network

import app.config.ApiSettings
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

// mode 0 lets GET requests use stale cache, mode 1 rewrites the cache headers of GET responses,
// any other mode adds the API token to the request.
class RequestInterceptor(@JvmField val mode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return when (mode) {
            0 -> {
                val originalRequest = chain.request()
                if (originalRequest.method != "GET") {
                    return chain.proceed(originalRequest)
                }
                // Seven days is 604800 seconds; the clamp keeps the Long-to-Int conversion within
                // range before it goes to the Int-taking maxStale.
                val maxStaleSeconds = TimeUnit.DAYS.toSeconds(7).let {
                    if (it > Int.MAX_VALUE) Int.MAX_VALUE else it.toInt()
                }
                val cacheControl = CacheControl.Builder().maxStale(maxStaleSeconds, TimeUnit.SECONDS).build()
                val requestBuilder = originalRequest.newBuilder()
                val cacheControlValue = cacheControl.toString()
                // With max-stale set, the rendered value is "max-stale=604800", so the header
                // branch is the one taken here, and it replaces any Cache-Control the caller set.
                if (cacheControlValue.isEmpty()) {
                    requestBuilder.removeHeader("Cache-Control")
                } else {
                    requestBuilder.header("Cache-Control", cacheControlValue)
                }
                chain.proceed(requestBuilder.build())
            }
            1 -> {
                val request = chain.request()
                val response = chain.proceed(request)

                // Only successful GET responses are rewritten. All others are returned exactly as
                // received.
                if (request.method == "GET" && response.isSuccessful) {
                    val url = request.url
                    val path = url.encodedPath
                    val query = url.query

                    // The first matching branch wins, so order matters: a path containing both
                    // "/settings" and "/videos" gets 1800. Matching is substring-based, so
                    // "/actors-list" also counts as "/actors".
                    val cacheSeconds = when {
                        path.contains("/settings") || path.contains("/menus/") -> 1800
                        path.contains("/taxonomies") -> 3600
                        path.contains("/home-taxonomy") || path.contains("/top-views") -> 600
                        path.contains("/actors") || path.contains("/directors") || path.contains("/persons/") -> 900
                        // Counts non-blank segments, so "/api/v1/videos/12/related" splits into
                        // api, v1, videos, 12 and related, which is five and gives 600.
                        path.contains("/videos/") && path.split("/").count { it.isNotBlank() } >= 5 -> 600
                        // Any query containing "q=" qualifies, including "sq=1". For example,
                        // "/videos?q=cat" gets 120, while plain "/videos" falls through to 300.
                        path.contains("/videos") && query?.let { it.isNotBlank() && it.contains("q=") } == true ->
                            120
                        path.contains("/videos") -> 300
                        else -> 300
                    }

                    response.newBuilder().apply {
                        removeHeader("Pragma")
                        val cacheControlValue = "public, max-age=$cacheSeconds"
                        header("Cache-Control", cacheControlValue)
                    }.build()
                } else {
                    response
                }
            }
            else -> {
                // Trimming means a token made only of whitespace counts as empty, and the request
                // is then sent unchanged.
                val apiToken = ApiSettings.apiToken.trim()

                if (apiToken.isNotEmpty()) {
                    val request = chain.request().newBuilder()
                    // header() replaces any existing value of the same name, so a caller-supplied
                    // Authorization is overwritten.
                    request.header("Authorization", "Bearer $apiToken")
                    request.header("X-Site-Api-Token", apiToken)
                    return chain.proceed(request.build())
                }

                chain.proceed(chain.request())
            }
        }
    }
}
