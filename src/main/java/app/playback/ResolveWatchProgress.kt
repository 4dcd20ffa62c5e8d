/*
 * Builds the playback state for one video and stores it in the view model's videoStates map under
 * its slug. It loads the video's HLS servers, then takes the server and episode from the latest
 * watch entry when they match, falling back to the first server and its first episode. The saved
 * position and duration seed resume playback; on failure, a state holding only the video and an
 * error message is stored.
 */
package app.playback

import ads.preload.NetworkErrors
import com.velbevo.tvbox.data.dto.VideoItem
import app.remote.VideoDetailLoader
import app.util.EpisodeFinder
import kotlinx.coroutines.flow.update

class ResolveWatchProgress(
    private val viewModel: ShortVideoViewModel,
    private var slug: String,
    private val video: VideoItem,
) {
    suspend operator fun invoke() {
        val outcome = runCatching {
            val remote = VideoDetailLoader(viewModel.settings, slug).load()
            val hlsServers = remote.second
            val defaultEntry = viewModel.watchRepository.latestWatchEntry(slug)
            // Example: if the latest entry names a server id that is not in the list, the first
            // server is used instead.
            val currentServer = defaultEntry
                ?.let { entry -> hlsServers.firstOrNull { it.serverId == entry.serverId } }
                ?: hlsServers.firstOrNull()
            // Prefer the last watched episode, otherwise the server's first one
            val currentEpisode = defaultEntry
                ?.let { entry -> currentServer?.let { server -> EpisodeFinder.findEpisode(server, entry.episodeSlug) } }
                ?: currentServer?.episodes?.firstOrNull()
            // The lookup uses the chosen episode rather than the latest entry, so a fallback
            // episode gets its own saved position, or zero if it has none.
            val entryForEpisode = currentEpisode?.let { episode ->
                viewModel.watchRepository.findWatchEntry(slug, episode.episodeSlug)
            }
            ShortVideoState(
                video = video,
                hlsServers = hlsServers,
                currentServer = currentServer,
                currentEpisode = currentEpisode,
                playUrl = currentEpisode?.hlsUrl ?: "",
                resumePositionMs = entryForEpisode?.positionMs ?: 0L,
                durationMs = entryForEpisode?.durationMs ?: 0L,
            )
        }
        outcome.getOrNull()?.let { state ->
            viewModel._uiState.update { current ->
                current.copy(videoStates = current.videoStates + (slug to state))
            }
        }
        outcome.onFailure { failure ->
            viewModel._uiState.update { current ->
                current.copy(
                    videoStates = current.videoStates + (
                        slug to ShortVideoState(
                            video = video,
                            error = NetworkErrors.messageOr(failure, "Lỗi tải phim"),
                        )
                        ),
                )
            }
        }
    }
}
