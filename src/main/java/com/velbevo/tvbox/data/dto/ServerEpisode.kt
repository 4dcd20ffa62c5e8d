/*
 * Lists one server's episode inputs under its server_name and server_id, defaulting to empty
 * values.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class ServerEpisode(
    @Json(name = "server_name") val serverName: String = "",
    @Json(name = "server_id") val serverId: String = "",
    @Json(name = "server_data") val serverData: List<EpisodeInput> = emptyList()
)
