/*
 * A page of people carried inside a list reply's data object.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Defaults treat missing paging as a single first page.
 */
data class PersonListData(
    @Json(name = "items") val items: List<Person> = emptyList(),
    @Json(name = "total_records") val totalRecords: Long = 0,
    @Json(name = "page") val page: Int = 1,
    @Json(name = "total_pages") val totalPages: Int = 1,
)
