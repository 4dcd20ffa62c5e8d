/*
 * Describes one episode for Moshi, mapping link_m3u8 and link_embed to camelCase names.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys decode as empty strings, except thumb, which becomes null.
 */
@JsonClass(generateAdapter = true)
data class EpisodeInput(
    @Json(name = "name") val name: String = "",
    @Json(name = "slug") val slug: String = "",
    @Json(name = "link_m3u8") val linkM3u8: String = "",
    @Json(name = "link_embed") val linkEmbed: String = "",
    @Json(name = "thumb") val thumb: String? = null,
)
