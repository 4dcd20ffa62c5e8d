package app.cache

import android.content.Context
import app.network.AppContextHolder
import coil.annotation.ExperimentalCoilApi
import coil.imageLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CacheUtils {

    /**
     * Runs on the caller's thread, and the file deletion can block.
     */
    fun clearAll() {
        // Evict every entry of the disk cache, then wipe its directory.
        AppContextHolder.httpCache.value.evictAll()

        // Only the directory's contents are removed; the directory itself stays.
        deleteRecursively(AppContextHolder.httpCacheDir())
    }
    @OptIn(ExperimentalCoilApi::class)
    fun clearCache(context: Context) {
        // 1. Image loader caches
        val imageLoader = context.imageLoader
        imageLoader.memoryCache?.clear()
        imageLoader.diskCache?.clear()

        // 2. Custom image cache dir
        val customCacheDir = File(context.cacheDir, "image_cache")
        deleteRecursively(customCacheDir)

        // 3. Toàn bộ thư mục cache riêng của app (nếu có prefix đặc biệt)
        val cacheRoot = context.cacheDir
        // "image_cache" also matches, though step 2 already emptied it. Matching directories are
        // emptied but kept.
        cacheRoot.listFiles()?.forEach { file ->
            if (file.name.startsWith("coil") || file.name.contains("image")) {
                if (file.isDirectory) {
                    deleteRecursively(file)
                } else {
                    file.delete()
                }
            }
        }
    }

    /**
     * Dùng trong coroutine scope.
     */
    suspend fun clearCacheAsync(context: Context, mode: CacheMode): Result<Unit> {
        // Runs on the IO dispatcher so blocking file work stays off the caller's thread.
        return withContext(Dispatchers.IO) {
            clearCacheInBackground(mode = mode, context = context)
        }
    }

    /**
     * Clears the areas of mode (the body of ClearUpdatesJob). Any exception is returned in the
     * Result instead of thrown.
     */
    private fun clearCacheInBackground(mode: CacheMode, context: Context): Result<Unit> = runCatching {
        when (mode) {
            CacheMode.API -> clearAll()
            CacheMode.IMGS -> clearCache(context)
            // Empty the updates directory but keep the directory itself
            CacheMode.TEMP -> deleteRecursively(File(context.cacheDir, "updates"))
            CacheMode.ALL -> {
                clearCache(context)
                clearAll()
                deleteRecursively(File(context.cacheDir, "updates"))
            }
        }
    }

    /**
     * The sizes the settings screen shows (the body of CacheBreakdownJob): the HTTP cache dir,
     * then the image_cache and updates folders under the cache dir.
     */
    fun cacheBreakdown(context: Context): CacheBreakdown = CacheBreakdown(
        calculateSize(AppContextHolder.httpCacheDir()),
        calculateSize(File(context.cacheDir, "image_cache")),
        calculateSize(File(context.cacheDir, "updates")),
    )

    /**
     * Deletes everything under file but never file itself. A missing path or a plain file does
     * nothing.
     */
    fun deleteRecursively(file: File) {
        if (!file.exists()) return
        file.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                deleteRecursively(child)
                child.delete()
            } else {
                child.delete()
            }
        }
    }
    /**
     * A missing path gives 0 and a plain file gives its length. A directory that can't be listed
     * counts as 0.
     */
    fun calculateSize(file: File): Long {
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()

        var size = 0L
        file.listFiles()?.forEach { child ->
            size += if (child.isDirectory) {
                calculateSize(child)
            } else {
                child.length()
            }
        }
        return size
    }

    /**
     * Uses 1024-based units, e.g. 1536 gives "1.5 KB". The decimal mark follows the default
     * locale.
     */
    fun formatSize(bytes: Long): String {
        return when {
            bytes < 1024L -> "$bytes B"
            bytes < 1024L * 1024L -> "%.1f KB".format(bytes / 1024.0)
            bytes < 1024L * 1024L * 1024L -> "%.1f MB".format(bytes / (1024.0 * 1024.0))
            else -> "%.2f GB".format(bytes / (1024.0 * 1024.0 * 1024.0))
        }
    }

    /**
     * Double-checked creation on the CacheUtils lock. The application context keeps the singleton
     * from holding an Activity.
     */
    fun getRepository(context: Context): DownloadRepository {
        return DownloadRepository.instance ?: synchronized(this) {
            DownloadRepository.instance ?: DownloadRepository(context.applicationContext).also {
                DownloadRepository.instance = it
            }
        }
    }

    fun getStore(context: Context): WatchRepository {
        return WatchRepository.instance ?: synchronized(this) {
            WatchRepository.instance ?: WatchRepository(context.applicationContext).also {
                WatchRepository.instance = it
            }
        }
    }
}
