/*
 * Row model holding a title, its videos, an optional taxonomy type and slug, and a style that
 * defaults to "grid".
 */
package com.velbevo.tvbox.data.dto

data class HomeRow(
    val title: String,
    val videos: List<VideoItem>,
    val taxonomyType: String? = null,
    val taxonomySlug: String? = null,
    val style: String = "grid",
)
