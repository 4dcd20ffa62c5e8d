/*
 * Envelope with a success flag defaulting to false and a nullable RelatedVideosData payload.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class RelatedVideosResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: RelatedVideosData? = null,
)
