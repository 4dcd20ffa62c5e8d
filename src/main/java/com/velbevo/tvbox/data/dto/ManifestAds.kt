/*
 * Holds a manifest's ad settings, mapped by Moshi from snake_case JSON keys to camelCase
 * properties, with a default value for each property.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * The video and short video lists share the VideoAd type and differ only by their JSON key.
 */
data class ManifestAds(
    @Json(name = "enabled") val enabled: Boolean = false,
    @Json(name = "poster_ads") val posterAds: List<PosterAd> = emptyList(),
    @Json(name = "video_ads") val videoAds: List<VideoAd> = emptyList(),
    @Json(name = "short_video_ads") val shortVideoAds: List<VideoAd> = emptyList(),
    @Json(name = "poster_interval") val posterInterval: Int = 5,
    // Quantas SEGUNDOS reproduzindo um vídeo antes de mostrar um poster ad em cima.
    @Json(name = "poster_interval_seconds") val posterIntervalSeconds: Int = 0,
    @Json(name = "preroll_chance") val prerollChance: Int = 50,
    @Json(name = "short_ad_chance") val shortAdChance: Int = 20
)
