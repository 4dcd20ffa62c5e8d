/*
 * Immutable snapshot of one video's playback setup: its servers, the chosen server and episode,
 * the stream URL and the saved progress. A fresh entry counts as loaded, with no error.
 */
package app.playback

import app.model.Episode
import app.model.HlsServer
import com.velbevo.tvbox.data.dto.VideoItem

data class ShortVideoState(
    val video: VideoItem,
    val hlsServers: List<HlsServer> = emptyList(),
    val currentServer: HlsServer? = null,
    val currentEpisode: Episode? = null,
    val playUrl: String = "",
    val resumePositionMs: Long = 0L,
    val durationMs: Long = 0L,
    val loaded: Boolean = true,
    val error: String? = null
)
