package app.remote

/** The GET videos filters of one list; a null filter is left out of the query. */
data class VideoFilter(
    val category: String? = null,
    val kind: String? = null,
    val country: String? = null,
    val format: String? = null,
    val year: String? = null,
    val tag: String? = null,
    val server: String? = null,
    val sort: String? = null,
    val releaseStatus: String? = null,
    val inCinema: String? = null,
    val isFeatured: String? = null,
    val hotPeriod: String? = null,
)

/**
 * The filter of a list given as (type, slug), as the menu and home rows name them: "category" and
 * "hoathinh" give category=hoathinh. An unknown type filters nothing.
 */
fun taxonomyFilter(taxonomyType: String, slug: String): VideoFilter = when (taxonomyType) {
    "category" -> VideoFilter(category = slug)
    "kind" -> VideoFilter(kind = slug)
    "country" -> VideoFilter(country = slug)
    "format" -> VideoFilter(format = slug)
    "year" -> VideoFilter(year = slug)
    "tag" -> VideoFilter(tag = slug)
    "server" -> VideoFilter(server = slug)
    "sort" -> VideoFilter(sort = slug)
    "release_status" -> VideoFilter(releaseStatus = slug)
    "in_cinema" -> VideoFilter(inCinema = slug)
    "is_featured" -> VideoFilter(isFeatured = slug)
    "hot_period" -> VideoFilter(hotPeriod = slug)
    else -> VideoFilter()
}
