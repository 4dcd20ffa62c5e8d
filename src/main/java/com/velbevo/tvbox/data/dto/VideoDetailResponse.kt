/*
 * Wraps a video detail reply: a success flag, the video, its server episodes and an error message.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class VideoDetailResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "video") val video: VideoDetail? = null,
    @Json(name = "server_episodes") val serverEpisodes: List<ServerEpisode>? = null,
    @Json(name = "error") val error: String? = null,
)
