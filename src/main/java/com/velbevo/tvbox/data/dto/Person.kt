/*
 * Moshi maps each property from its snake_case JSON key, such as birth_year or video_count.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Defaults let a person be built with only some fields: text falls back to empty, optional details
 * to null.
 */
data class Person(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "slug") val slug: String = "",
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "bio") val bio: String? = null,
    @Json(name = "birth_year") val birthYear: Int? = null,
    @Json(name = "nationality") val nationality: String? = null,
    @Json(name = "video_count") val videoCount: Int? = null,
)
