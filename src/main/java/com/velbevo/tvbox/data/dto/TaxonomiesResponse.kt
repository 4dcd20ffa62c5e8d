/*
 * Wraps taxonomy groups behind a success flag that defaults to false, with data defaulting to
 * null.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class TaxonomiesResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: TaxonomyGroups? = null
)
