/*
 * Holds one video record read from JSON by Moshi, with each property bound to its snake_case key
 * through @Json. The kind, categories, countries and formats fields share the Taxonomy type, and
 * the three list fields default to null rather than to an empty list.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Fields such as id, title, images, year and views default to 0, an empty string or false, so a
 * zero or empty value may mean the key was missing. Episode counts, duration, release status and
 * ratings default to null instead.
 */
data class VideoItem(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "original_name") val originalName: String = "",
    @Json(name = "slug") val slug: String = "",
    @Json(name = "description") val description: String? = null,
    @Json(name = "thumb") val thumb: String = "",
    @Json(name = "poster") val poster: String = "",
    @Json(name = "year") val year: Int = 0,
    @Json(name = "views") val views: Int = 0,
    @Json(name = "current_episode") val currentEpisode: Int? = null,
    @Json(name = "episode_count") val episodeCount: Int? = null,
    @Json(name = "avg_duration") val avgDuration: Int? = null,
    @Json(name = "release_status") val releaseStatus: String? = null,
    @Json(name = "in_cinema") val inCinema: Boolean = false,
    @Json(name = "is_featured") val isFeatured: Boolean = false,
    @Json(name = "featured_slider_bg") val featuredSliderBg: String? = null,
    @Json(name = "featured_slider_character") val featuredSliderCharacter: String? = null,
    @Json(name = "kind") val kind: Taxonomy? = null,
    @Json(name = "categories") val categories: List<Taxonomy>? = null,
    @Json(name = "countries") val countries: List<Taxonomy>? = null,
    @Json(name = "formats") val formats: List<Taxonomy>? = null,
    @Json(name = "tmdb_vote_average") val tmdbVoteAverage: Double? = null,
    @Json(name = "imdb_vote_average") val imdbVoteAverage: Double? = null,
)
