/*
 * Maps one JSON taxonomy entry through Moshi @Json key names.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Only displayName may be null; the other fields default to 0 or an empty string.
 */
data class Taxonomy(
    @Json(name = "id")           val id: Long = 0,
    @Json(name = "name")         val name: String = "",
    @Json(name = "slug")         val slug: String = "",
    @Json(name = "type")         val type: String = "",
    @Json(name = "display_name") val displayName: String? = null,
)
