/*
 * Holds one site menu by numeric id, name and slug, with its items list defaulting to empty.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class SiteMenuResponse(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "slug") val slug: String = "",
    @Json(name = "items") val items: List<MenuItem> = emptyList()
)
