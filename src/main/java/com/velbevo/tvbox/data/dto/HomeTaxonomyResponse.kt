/*
 * Moshi-mapped response envelope whose constructor defaults make an absent success read as false,
 * while an omitted default_lang, languages or data stays null.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class HomeTaxonomyResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "default_lang") val defaultLang: String? = null,
    @Json(name = "languages") val languages: List<String>? = null,
    @Json(name = "data") val data: List<HomeTaxonomyRowBasic>? = null,
)
