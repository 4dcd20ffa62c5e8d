/*
 * Moshi-mapped section text, where a missing section_title becomes empty and see_more_url stays
 * nullable.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class HomeSectionLang(
    @Json(name = "section_title") val sectionTitle: String = "",
    @Json(name = "see_more_url") val seeMoreUrl: String? = null,
)
