/*
 * Moshi-mapped poster entry pairing an id and image URL with an integer weight.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class PosterAd(
    @Json(name = "id") val id: String = "",
    @Json(name = "image_url") val imageUrl: String = "",
    /** 未下发时默认权重为 1 */
    @Json(name = "weight") val weight: Int = 1,
)
