/*
 * Holds an app update manifest that a Moshi-generated adapter decodes, mapping snake_case JSON
 * keys onto properties.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults: empty strings for version and downloadUrl, null for everything
 * else.
 */
@JsonClass(generateAdapter = true)
data class AppUpdateManifest(
    @Json(name = "version") val version: String = "",
    @Json(name = "version_code") val versionCode: Int? = null,
    @Json(name = "download_url") val downloadUrl: String = "",
    @Json(name = "message") val message: String? = null,
    @Json(name = "app_description") val appDescription: String? = null,
    @Json(name = "announcement") val announcement: ManifestAnnouncement? = null,
    @Json(name = "ads") val ads: ManifestAds? = null,
)
