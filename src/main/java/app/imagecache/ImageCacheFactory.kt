/*
 * Builds a size-capped cache when invoked with no arguments. In mode 0, obj must be a Context, and
 * the result is a coil DiskCache in an image_cache folder under cacheDir. In any other mode, obj
 * must be a SizedFactory, and the result comes from its create. install registers a coil
 * ImageLoader whose disk cache comes from mode 0.
 */
package app.imagecache

import coil.Coil
import coil.ImageLoader
import coil.disk.DiskCache
import coil.disk.DiskCache.Builder as DiskCacheBuilder

import android.content.Context

import java.io.File

import factory.SizedFactory

class ImageCacheFactory(
    val obj: Any,
    val maxSize: Long,
    val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val builder = DiskCacheBuilder()
                val directory = (obj as Context).cacheDir
                var name = File("image_cache")
                val path = name.path
                val separatorChar = File.separatorChar
                // Length of the path's root prefix; 0 means the path is relative.
                val firstSeparator = path.indexOf(separatorChar)
                // A path starting with two separators, such as \\host\share\x, gets a root that
                // runs through the separator after the share name. A leading single separator
                // gives 1. A drive-style prefix such as C:\ ends just past its first separator.
                val rootLength = if (firstSeparator == 0) {
                    if (path.length > 1 && path[1] == separatorChar) {
                        val hostEnd = path.indexOf(separatorChar, 2)
                        if (hostEnd >= 0) {
                            val shareEnd = path.indexOf(separatorChar, hostEnd + 1)
                            if (shareEnd >= 0) shareEnd + 1 else path.length
                        } else {
                            1
                        }
                    } else {
                        1
                    }
                } else if (firstSeparator > 0 && path[firstSeparator - 1] == ':') {
                    firstSeparator + 1
                } else if (firstSeparator == -1 && path.endsWith(':')) {
                    path.length
                } else {
                    0
                }
                // "image_cache" has no separator and no trailing colon, so its root length is 0
                // and it is joined to cacheDir; with cacheDir /data/cache the result is
                // /data/cache/image_cache.
                if (rootLength <= 0) {
                    val parentString = directory.toString()
                    // A separator is added only when the parent does not already end with one.
                    name = if (parentString.isNotEmpty() && !parentString.endsWith(separatorChar)) {
                        File("$parentString$separatorChar$name")
                    } else {
                        File("$parentString$name")
                    }
                }
                builder.directory(name)
                // A zero or negative size throws IllegalArgumentException before anything is
                // built.
                require(maxSize > 0) { "size must be > 0." }
                builder.maxSizePercent(0.0)
                builder.maxSizeBytes(maxSize)
                builder.build()
            }
            else -> (obj as SizedFactory).create(maxSize)
        }
    }

    companion object {
        /** Makes coil's disk cache (mode 0, cacheDir/image_cache) the app's image loader. */
        fun install(context: Context) {
            val app = context.applicationContext
            // The same cap as coil's default disk cache.
            val maxSize = 250L * 1024 * 1024
            // The cast holds because mode 0 returns the builder's build result.
            Coil.setImageLoader(ImageLoader.Builder(app).diskCache { ImageCacheFactory(app, maxSize, 0)() as DiskCache }.build())
        }
    }
}
