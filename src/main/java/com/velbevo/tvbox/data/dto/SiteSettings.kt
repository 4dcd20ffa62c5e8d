/*
 * Holds site branding and language settings mapped from snake_case JSON keys.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Text fields default to empty strings, both language fields are nullable, and enabled_langs is
 * one String rather than a list.
 */
data class SiteSettings(
    @Json(name = "name") val name: String = "",
    @Json(name = "domain") val domain: String = "",
    @Json(name = "logo_url") val logoUrl: String = "",
    @Json(name = "favicon_url") val faviconUrl: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "default_lang") val defaultLang: String? = null,
    @Json(name = "enabled_langs") val enabledLangs: String? = null,
)
