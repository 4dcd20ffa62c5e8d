/*
 * Moshi-mapped record whose missing JSON keys fall back to 0, empty strings, or null for avatar
 * and role.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class PersonRef(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "slug") val slug: String = "",
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "role") val role: String? = null,
)
