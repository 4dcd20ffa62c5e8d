/*
 * Holds one video's detail as Moshi reads it from JSON, with each property bound to its snake_case
 * key through @Json. Title, slug, images, year and views default to empty or zero. Episode counts,
 * ratings, taxonomies, schedule and people stay nullable, so an absent value can be told apart
 * from a real one.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * A zero year or an empty string may come from a missing key or from a real value, so callers
 * cannot use them to detect absence.
 */
data class VideoDetail(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "title") val title: String = "",
    @Json(name = "original_name") val originalName: String = "",
    @Json(name = "slug") val slug: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "thumb") val thumb: String = "",
    @Json(name = "poster") val poster: String = "",
    @Json(name = "year") val year: Int = 0,
    @Json(name = "views") val views: Int = 0,
    @Json(name = "release_status") val releaseStatus: String? = null,
    @Json(name = "avg_duration") val avgDuration: Int? = null,
    @Json(name = "episode_count") val episodeCount: Int? = null,
    @Json(name = "current_episode") val currentEpisode: Int? = null,
    @Json(name = "categories") val categories: List<Taxonomy>? = null,
    @Json(name = "countries") val countries: List<Taxonomy>? = null,
    @Json(name = "formats") val formats: List<Taxonomy>? = null,
    @Json(name = "kind") val kind: Taxonomy? = null,
    @Json(name = "notification") val notification: String? = null,
    @Json(name = "schedule") val schedule: List<ScheduleItem>? = null,
    @Json(name = "tmdb_vote_average") val tmdbVoteAverage: Double? = null,
    @Json(name = "imdb_vote_average") val imdbVoteAverage: Double? = null,
    @Json(name = "actors") val actors: List<PersonRef>? = null,
    @Json(name = "directors") val directors: List<PersonRef>? = null,
)
