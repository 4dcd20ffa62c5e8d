/*
 * Envelope of a person list reply; success defaults to false and data to null.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class PersonListResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: PersonListData? = null,
    @Json(name = "error") val error: String? = null,
)
