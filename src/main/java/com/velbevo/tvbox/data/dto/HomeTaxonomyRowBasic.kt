/*
 * Moshi-mapped row entry in which every field except section_title, which defaults to empty, may
 * be null when absent from the JSON.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class HomeTaxonomyRowBasic(
    @Json(name = "section_title") val sectionTitle: String = "",
    @Json(name = "taxonomy_type") val taxonomyType: String? = null,
    @Json(name = "taxonomy_id") val taxonomyId: Long? = null,
    @Json(name = "taxonomy") val taxonomy: Taxonomy? = null,
    @Json(name = "style") val style: String? = null,
    @Json(name = "limit") val limit: Int? = null,
    @Json(name = "videos") val videos: List<VideoItem>? = null,
    @Json(name = "videos_by_lang") val videosByLang: Map<String, List<VideoItem>>? = null,
    @Json(name = "section_by_lang") val sectionByLang: Map<String, HomeSectionLang>? = null,
)
