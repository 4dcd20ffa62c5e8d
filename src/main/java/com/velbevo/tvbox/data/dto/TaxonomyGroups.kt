package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/** Grouped taxonomy response: { "category": [...], "country": [...], "kind": [...], "format": [...] } */
data class TaxonomyGroups(
    @Json(name = "category") val category: List<Taxonomy>? = null,
    @Json(name = "country")  val country: List<Taxonomy>? = null,
    @Json(name = "kind")     val kind: List<Taxonomy>? = null,
    @Json(name = "format")   val format: List<Taxonomy>? = null,
)
