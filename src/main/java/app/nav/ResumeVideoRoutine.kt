package app.nav

import androidx.navigation.NavController
import app.animation.disappearing.VideoListRepository
import app.cache.WatchRepository
import app.remote.VideoDetailLoader
import app.util.EpisodeFinder
import com.velbevo.tvbox.data.dto.VideoItem
import kotlin.coroutines.cancellation.CancellationException

/**
 * Opens the player at the last watched server and episode of a video, or at the fallback episode.
 * If loading fails, the video's detail page is opened instead.
 */
class ResumeVideoRoutine(
    private val video: VideoItem,
    private val repository: WatchRepository,
    private val navigator: NavController,
) {
    suspend fun resume() {
        try {
            val (_, servers) = VideoDetailLoader(VideoListRepository(3), video.slug).load()
            val target = run {
                val entry = repository.latestWatchEntry(video.slug)
                if (entry != null) {
                    // A saved entry is used only when both its server and episode still exist in
                    // the fetched list. Otherwise the fallback applies.
                    val srv = servers.find { it.serverId == entry.serverId }
                    val ep = srv?.episodes?.find { it.episodeSlug == entry.episodeSlug }
                    if (srv != null && ep != null) srv to ep
                    else EpisodeFinder.findFallback(servers)
                } else EpisodeFinder.findFallback(servers)
            }
            // When there is neither a saved target nor a fallback, the user stays put.
            if (target != null) {
                navigator.navigate("player/${video.slug}/${target.first.serverId}/${target.second.episodeSlug}")
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Any other thrown error, from fetching, lookup or navigation, opens the detail page
            // instead.
            navigator.navigate("detail/${video.slug}")
        }
    }
}
