package ads.preload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the ad config and keeps it cached in memory.
 */
object ConfigRepository {
    @Volatile
    private var cachedConfig: AdLoadTask? = null
    private var cachedAt: Long = 0

    suspend fun loadConfig(): AdLoadTask {
        // Return cached if fresh enough (< 5 minutes)
        val cached = cachedConfig
        if (cached != null && System.currentTimeMillis() - cachedAt < 300000) {
            return cached
        }

        // If this throws, the error propagates and the previous cache stays as it was.
        val config = withContext(Dispatchers.IO) { checkConnectionSpeed() }

        // Store in-memory cache
        cachedConfig = config
        cachedAt = System.currentTimeMillis()

        return config
    }
}
