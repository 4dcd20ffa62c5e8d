package com.velbevo.tvbox.data.dto


/**
 * Tối đa 3 nhãn thể loại (không trùng, bỏ nhãn rỗng), nối bằng dấu phẩy.
 * Up to three distinct, non-blank category labels, comma-separated.
 */
fun VideoItem.categoryLabels(): String =
    categories.orEmpty()
        .map { taxonomyLabel(it) }
        .filterNot(String::isBlank)
        .distinct()
        .take(3)
        .joinToString(", ")

/**
 * Tối đa 2 nhãn quốc gia (không trùng, bỏ nhãn rỗng), nối bằng dấu phẩy.
 * Up to two distinct, non-blank country labels, comma-separated.
 */
fun VideoItem.countryLabels(): String =
    countries.orEmpty()
        .map { taxonomyLabel(it) }
        .filterNot(String::isBlank)
        .distinct()
        .take(2)
        .joinToString(", ")

/**
 * "45 phút" / "1h 12p" / "12 tập".
 * Fallback sang badge tập, rồi trạng thái phát hành.
 * Falls back to the episode badge, then the release status.
 */
fun VideoItem.durationLabel(): String? {
    // Null, zero or negative durations fall through to the episode count. For example, 72 gives
    // "1h 12p", 120 gives "2h" and 45 gives "45 phút".
    avgDuration?.toInt()?.takeIf { it > 0 }?.let { minutes ->
        if (minutes >= 60) {
            val hours = minutes / 60
            val mins = minutes % 60
            return if (mins > 0) "${hours}h ${mins}p" else "${hours}h"
        }
        return "$minutes phút"
    }
    episodeCount?.toInt()?.takeIf { it > 0 }?.let {
        return "$it tập"
    }
    // Reached only when episodeCount is null or not positive, so the badge here is always the bare
    // "T3" form and never "T3/10".
    episodeBadge()?.let { return it }
    releaseStatus?.takeIf(String::isNotBlank)?.let { status ->
        return when (status.lowercase().trim()) {
            "releasing" -> "Đang phát hành"
            "completed" -> "Hoàn thành"
            else -> status
        }
    }
    return null
}

/**
 * "T3/10" / "T3" tiến độ tập dựa trên current_episode + episode_count.
 * Episode-progress badge from current_episode + episode_count.
 */
fun VideoItem.episodeBadge(): String? {
    val current = currentEpisode ?: return null
    if (current <= 0) return null
    // A zero or null total drops the "/total" part, giving "T3".
    val total = episodeCount
    return if (total != null && total > 0) "T$current/$total" else "T$current"
}

/**
 * Đường dẫn ảnh hero.
 * Hero image path.
 */
fun VideoItem.heroImageUrl(): String {
    // Ưu tiên featured-slider-bg, fallback poster/thumb.
    // Prefers featured-slider-bg, falls back to poster, then thumb.
    return featuredSliderBg?.takeIf { it.isNotBlank() }?.let { resolveImageUrl(it) }
        ?: resolveImageUrl(poster?.takeIf { it.isNotBlank() } ?: thumb)
}

/**
 * Đường dẫn ảnh poster (ưu tiên poster, fallback thumb).
 * Poster image path (poster preferred, falls back to thumb).
 */
fun VideoItem.posterImageUrl(): String {
    val original = poster?.takeIf { it.isNotBlank() } ?: thumb
    return resolveImageUrl(original)
}

/**
 * Đường dẫn ảnh thumb (fallback poster, rồi chuỗi rỗng).
 * Thumb image path (falls back to poster, then an empty string).
 */
fun VideoItem.thumbImageUrl(): String {
    // The final "" means resolveImageUrl always receives a non-null string, unlike posterImageUrl, which can
    // pass a null thumb.
    val original = thumb?.takeIf { it.isNotBlank() }
        ?: poster?.takeIf { it.isNotBlank() }
        ?: ""
    return resolveImageUrl(original)
}

/**
 * Dòng meta chính: năm · loại · TMDB 8.4 · T3/10.
 * Primary metadata line: year · kind · TMDB score · episode badge.
 */
fun VideoItem.featuredPrimaryMeta(): String {
    // Missing pieces are left out rather than added empty, so no doubled or trailing separators
    // appear, and an empty item yields "".
    val parts = buildList<String> {
        if (year > 0) add(year.toString())
        kindLabel().takeIf { it.isNotBlank() }?.let { add(it) }
        tmdbScoreLabel()?.let { add("TMDB $it") }
        episodeBadge()?.let { add(it) }
    }
    return parts.joinToString(" · ")
}

/**
 * Nội dung ngắn khi slug của loại hoặc của một thể loại nằm trong [shortSlugs].
 * Short content when the kind slug or any category slug is in [shortSlugs].
 */
fun VideoItem.isShortContent(): Boolean {
    // A missing kind compares as "", which is never in shortSlugs. The set is all lowercase, so
    // lowercasing makes the match case-insensitive.
    if ((kind?.slug?.lowercase() ?: "") in shortSlugs) return true
    return categories.orEmpty().any { it.slug.lowercase() in shortSlugs }
}

/**
 * Ảnh cho slide thumb Featured: thumb, featured-slider-bg, poster, rồi ảnh hero.
 * Featured slide thumb image: thumb, featured-slider-bg, poster, then the hero image.
 */
fun VideoItem.featuredSlideThumbUrl(): String {
    // Hero is reached only when thumb, featuredSliderBg and poster are all null or blank, so
    // heroImageUrl ends up using thumb.
    val raw =
        thumb?.takeIf { it.isNotBlank() }
            ?: featuredSliderBg?.takeIf { it.isNotBlank() }
            ?: poster?.takeIf { it.isNotBlank() }
            ?: heroImageUrl()
    return resolveImageUrl(raw)
}

/**
 * Dòng meta chi tiết: thể loại · quốc gia · thời lượng.
 * Detail metadata line: categories · countries · duration.
 */
fun VideoItem.featuredDetailMeta(): String {
    val parts = buildList<String> {
        categoryLabels().takeIf { it.isNotBlank() }?.let { add(it) }
        countryLabels().takeIf { it.isNotBlank() }?.let { add(it) }
        durationLabel()?.let { add(it) }
    }
    return parts.joinToString(" · ")
}

/**
 * Các slug được coi là nội dung ngắn.
 * Slugs treated as short content.
 */
private val shortSlugs = setOf("short", "short-drama", "short-video", "short-movie", "phim-ngan", "phim-short", "shorts")

/**
 * Điểm TMDB (1 chữ số thập phân), null khi không có.
 * TMDB score with one decimal, or null when absent.
 */
fun VideoItem.tmdbScoreLabel(): String? {
    val value = tmdbVoteAverage ?: return null
    if (value <= 0) return null
    // Uses the default locale, so the separator can be a comma; 8.44 gives "8.4" or "8,4". A score
    // of 0 counts as absent.
    return "%.1f".format(value)
}

/**
 * Điểm TMDB (1 chữ số thập phân), null khi không có.
 * TMDB score with one decimal, or null when absent.
 */
fun VideoDetail.tmdbScoreLabel(): String? {
    val value = tmdbVoteAverage ?: return null
    if (value <= 0) return null
    return "%.1f".format(value)
}

/**
 * Điểm IMDb (1 chữ số thập phân), null khi không có.
 * IMDb score with one decimal, or null when absent.
 */
fun VideoDetail.imdbScoreLabel(): String? {
    val value = imdbVoteAverage ?: return null
    if (value <= 0) return null
    return "%.1f".format(value)
}

/**
 * Nhãn taxonomy ưu tiên displayName, fallback name.
 * Taxonomy label preferring displayName, falling back to name.
 */
fun VideoItem.taxonomyLabel(taxonomy: Taxonomy): String =
    taxonomy.displayName?.takeIf(String::isNotBlank) ?: taxonomy.name

/**
 * Nhãn loại nội dung.
 * Content kind label.
 */
fun VideoItem.kindLabel(): String =
    kind?.displayName?.takeIf(String::isNotBlank)
        ?: kind?.name?.takeIf(String::isNotBlank).orEmpty()

/**
 * Map payload home/taxonomy sang các row UI, bỏ row không có video.
 * Builds UI rows from a home/taxonomy payload, skipping rows without videos.
 */
fun HomeTaxonomyResponse.toHomeRows(
    lang: String,
): List<HomeRow> {
    // The payload's defaultLang overrides the parameter, and the requested lang is used only when
    // the payload gives none.
    val defaultLang = this.defaultLang ?: lang
    return (data ?: emptyList()).mapNotNull { basic ->
        val videos = basic.videosForLang(lang, defaultLang)
        if (videos.isEmpty()) return@mapNotNull null
        HomeRow(
            title = basic.sectionTitleFor(lang, defaultLang),
            videos = videos,
            taxonomyType = basic.taxonomyType,
            taxonomySlug = basic.taxonomy?.slug,
            style = "grid",
        )
    }
}

/**
 * Chọn danh sách video: videos, rồi theo [lang], defaultLang, luồng đầu tiên, rồi rỗng.
 * Picks the videos list: videos, then by [lang], defaultLang, first stream, then empty.
 */
fun HomeTaxonomyRowBasic.videosForLang(
    lang: String,
    defaultLang: String,
): List<VideoItem> {
    // A non-null videos list wins even when it is empty, so videosByLang is never consulted and
    // the row is then dropped.
    videos?.let { return it }
    val byLang = videosByLang ?: return emptyList()
    return byLang[lang] ?: byLang[defaultLang] ?: byLang.values.firstOrNull() ?: emptyList()
}

/**
 * Tiêu đề section theo ngôn ngữ với fallback.
 * Section title by language with fallback.
 */
fun HomeTaxonomyRowBasic.sectionTitleFor(
    lang: String,
    defaultLang: String,
): String {
    // Blank per-language titles are skipped, but the taxonomy displayName and name fallbacks are
    // taken even when blank.
    sectionByLang?.get(lang)?.sectionTitle?.takeIf { it.isNotBlank() }?.let { return it }
    sectionByLang?.get(defaultLang)?.sectionTitle?.takeIf { it.isNotBlank() }?.let { return it }
    return sectionTitle?.takeIf { it.isNotBlank() }
        ?: taxonomy?.displayName
        ?: taxonomy?.name
        ?: "Phim"
}
