package app.remote

import app.api.ApiClient
import app.config.AppConfig
import app.network.AppContextHolder
import com.velbevo.tvbox.data.dto.AppUpdateManifest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** The update manifest, read fresh on every check (no HTTP cache) from AppConfig.updateManifestUrl. */
class RemoteApi {
    /** Tries up to [attempts] times; the last failure is returned when none succeeds. */
    suspend fun fetchUpdateManifest(attempts: Int): Result<AppUpdateManifest> = withContext(Dispatchers.IO) {
        var result = Result.failure<AppUpdateManifest>(IOException("no attempt"))
        for (attempt in 1..attempts) {
            result = runCatching { fetch() }
            if (result.isSuccess) break
        }
        result
    }

    private fun fetch(): AppUpdateManifest {
        val client = AppContextHolder.clientLazy.value.newBuilder().cache(null).build()
        client.newCall(Request.Builder().url(AppConfig.updateManifestUrl).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            return ApiClient.moshi.adapter(AppUpdateManifest::class.java).fromJson(response.body!!.source())
                ?: throw IOException("empty update manifest")
        }
    }
}
