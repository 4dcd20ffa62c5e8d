package app.downloads

import app.cache.DownloadEntry
import com.velbevo.tvbox.data.dto.VideoItem

// Finished downloads play offline; the others open the video page.
internal fun entryClickAction(
    onPlayOffline: (DownloadEntry) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
): (DownloadEntry) -> Unit {
    return { entry ->
        if (entry.isCompleted) {
            onPlayOffline(entry)
        } else {
            // Unfinished entries open the video page through a VideoItem built from the entry,
            // with thumb filling both image fields.
            onVideoClick(
                VideoItem(
                    id = entry.videoId,
                    title = entry.title,
                    slug = entry.videoSlug,
                    thumb = entry.thumb,
                    poster = entry.thumb,
                )
            )
        }
    }
}

/**
 * Runs first and then second with the same value; if first throws, second never runs.
 */
internal fun <T> combinedAction(first: (T) -> Unit, second: (T) -> Unit): (T) -> Unit {
    return { value ->
        first(value)
        second(value)
    }
}
