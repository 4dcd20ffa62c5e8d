/*
 * Holds one period's video list plus its total record count.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * items defaults to an empty list and totalRecords to 0.
 */
data class TopViewsPeriod(
    @Json(name = "items")         val items: List<VideoItem> = emptyList(),
    @Json(name = "total_records") val totalRecords: Int = 0,
)
