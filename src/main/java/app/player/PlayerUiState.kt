/*
 * Immutable player screen state that the coroutines here change only through copy inside
 * mutableState.update, so fields that are not named keep their previous values.
 */
package app.player

import app.model.Episode
import app.model.HlsServer

data class PlayerUiState(
    val loading: Boolean,
    val error: String?,
    val networkError: Boolean,
    val title: String,
    val videoId: Long,
    val videoSlug: String,
    val videoThumb: String,
    val videoLandscapeThumb: String,
    val hlsServers: List<HlsServer>,
    val serverId: String,
    val currentEpisode: Episode?,
    val playUrl: String,
    val viewPosted: Boolean,
    val resumePositionMs: Long,
    val durationMs: Long,
    val isPlayingOffline: Boolean
)
