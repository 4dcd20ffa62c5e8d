/*
 * Wraps the top-views reply as a success flag plus optional period data.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * success defaults to false and data to null.
 */
data class TopViewsResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data")    val data: TopViewsData? = null,
)
