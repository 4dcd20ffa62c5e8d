package app.cache

import android.content.Context
import android.os.StatFs
import java.io.File

/**
 * Free bytes on the storage that holds the downloads (external files, else internal files).
 */
fun availableBytes(context: Context): Long =
    StatFs((context.getExternalFilesDir(null) ?: context.filesDir).absolutePath).availableBytes

/**
 * Total size of the downloads directory, where HlsDownloader writes and the deletes remove.
 */
fun downloadsDirBytes(context: Context): Long =
    CacheUtils.calculateSize(File(context.getExternalFilesDir(null), "downloads"))
