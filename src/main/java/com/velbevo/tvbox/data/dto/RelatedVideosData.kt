/*
 * Holds the JSON items array; an absent array decodes as an empty list.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class RelatedVideosData(
    @Json(name = "items") val items: List<VideoItem> = emptyList(),
)
