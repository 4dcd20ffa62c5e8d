/*
 * Holds a manifest announcement; by default it is disabled, with a null title and message.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class ManifestAnnouncement(
    @Json(name = "enabled") val enabled: Boolean = false,
    @Json(name = "title") val title: String? = null,
    @Json(name = "message") val message: String? = null
)
