package app.network

import app.config.ApiSettings
import kotlin.jvm.internal.K_2
import m5.B_2
import m5.g_2
import m5.s_2
import r5.f_2
import m5.N_2
import java.util.concurrent.TimeUnit

// mode 0 lets GET requests use stale cache, mode 1 rewrites the cache headers of GET responses,
// any other mode adds the API token to the request.
class RequestInterceptor(@JvmField val mode: Int) : B_2 {
    override fun a(chain: f_2): N_2 {
        return when (mode) {
            0 -> {
                val originalRequest = chain.e
                // Requests other than GET are sent unchanged.
                if (originalRequest.b != "GET") {
                    return chain.b(originalRequest)
                }
                // 7 days is 604800 seconds, which fits in Int. The clamp only matters if the
                // duration is raised.
                val maxStaleSeconds = TimeUnit.DAYS.toSeconds(7).let {
                    if (it > Int.MAX_VALUE) Int.MAX_VALUE else it.toInt()
                }
                val cacheControl = g_2(
                    false, false, -1, -1, false, false, false,
                    maxStaleSeconds, -1, false, false, false, null
                )
                val requestBuilder = originalRequest.a()
                val cacheControlValue = cacheControl.toString()
                // An empty value is never sent as a Cache-Control header.
                if (cacheControlValue.isEmpty()) {
                    (requestBuilder.d as K_2).i("Cache-Control")
                } else {
                    requestBuilder.i("Cache-Control", cacheControlValue)
                }
                chain.b(requestBuilder.c())
            }
            1 -> {
                val request = chain.e
                val response = chain.b(request)

                // Only GET responses for which response.i() holds are rewritten. All others are
                // returned exactly as received.
                if (request.b == "GET" && response.i()) {
                    val url = request.a
                    val path = url.b()
                    val query = url.g?.let { buildString { s_2.g(it, this) } }

                    // The first matching rule wins, so order matters. "/api/v1/videos/12/related"
                    // has 5 segments and gets 600. "/api/v1/videos?q=cat" gets 120.
                    // "/api/v1/videos/12" gets 300.
                    val cacheSeconds = when {
                        path.contains("/settings") || path.contains("/menus/") -> 1800
                        path.contains("/taxonomies") -> 3600
                        path.contains("/home-taxonomy") || path.contains("/top-views") -> 600
                        path.contains("/actors") || path.contains("/directors") || path.contains("/persons/") -> 900
                        path.contains("/videos/") && path.split("/").count { it.isNotBlank() } >= 5 -> 600
                        path.contains("/videos") && query?.let { it.isNotBlank() && it.contains("q=") } == true ->
                            120
                        path.contains("/videos") -> 300
                        else -> 300
                    }

                    // The rebuilt response carries "public, max-age=N" with N taken from the table
                    // above.
                    response.o().apply {
                        f.i("Pragma")
                        val cacheControlValue = "public, max-age=$cacheSeconds"
                        j3.f_2.g("Cache-Control")
                        j3.f_2.i(cacheControlValue, "Cache-Control")
                        f.i("Cache-Control")
                        f.d("Cache-Control", cacheControlValue)
                    }.a()
                } else {
                    response
                }
            }
            else -> {
                // The token is trimmed, so a blank token sends the request unchanged.
                val apiToken = ApiSettings.apiToken.trim()

                if (apiToken.isNotEmpty()) {
                    val request = chain.e.a()
                    // The same token goes out twice, as a Bearer Authorization header and as
                    // X-Site-Api-Token.
                    request.i("Authorization", "Bearer $apiToken")
                    request.i("X-Site-Api-Token", apiToken)
                    return chain.b(request.c())
                }

                chain.b(chain.e)
            }
        }
    }
}
