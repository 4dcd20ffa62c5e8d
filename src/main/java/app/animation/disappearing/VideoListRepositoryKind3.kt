/*
 * Loads video lists, video and person details, and actor and director lists from the site API for
 * the TV screens. For kind 3 the constructor fills first, second and third with the UI language,
 * the SiteApiService and the site slug, and every request reads them back through casts. Paged
 * loaders fetch one VideoListResponse and turn it into a VideoPage through toVideoPage. Row
 * loading tries the row's own videos, then its taxonomy listing, then a cartoon listing.
 * fetchVideos is the one place that maps a VideoFilter onto getVideos parameters.
 */
package app.animation.disappearing

import app.api.ApiClient
import app.network.AppContextHolder
import app.remote.VideoFilter
import app.remote.taxonomyFilter
import com.velbevo.tvbox.data.api.SiteApiService
import com.velbevo.tvbox.data.dto.HomeTaxonomyRowBasic
import com.velbevo.tvbox.data.dto.PersonDetailResponse
import com.velbevo.tvbox.data.dto.PersonListData
import com.velbevo.tvbox.data.dto.VideoDetailResponse
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.VideoListResponse
import com.velbevo.tvbox.data.dto.VideoPage
import com.velbevo.tvbox.data.dto.videosForLang
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 3 of VideoListRepository: the app's site API repository, the only kind the app uses.
 */
@Suppress("UNCHECKED_CAST")
class VideoListRepository {

    /**
     * Decides what the constructor loads; only 3 fills the three slots below.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * The language, API and slug are read from AppContextHolder and ApiClient here, once per
     * instance, not on each request.
     */
    constructor(kind: Int) {
        this.kind = kind
        // For any kind but 3 the slots stay null, and the non-null casts in the accessors and
        // methods below then throw.
        when (kind) {
            3 -> {
                first = AppContextHolder.lang
                second = ApiClient.siteApi
                third = AppContextHolder.site
            }
        }
    }

    /** Kind 3: the site API (second). */
    val api: SiteApiService get() = second as SiteApiService

    /** Kind 3: the site slug (third), the {slug} of every api/sites/{slug}/… path. */
    val baseUrl: String get() = third as String

    /** Kind 3: the UI language (first), sent as lang. */
    val lang: String get() = first as String

    /**
     * Returns an empty list when every tier yields nothing; only the first tier is capped here,
     * while the later tiers are capped by fetchTaxonomyVideos.
     */
    suspend fun loadRowVideos(
        row: HomeTaxonomyRowBasic,
        lang: String,
        fallbackLang: String,
        title: String,
        limit: Int
    ): List<VideoItem> {
        var videos = row.videosForLang(lang, fallbackLang)
        if (videos.isNotEmpty()) {
            return videos.take(limit)
        }
        // Blank values count as missing, so a row with an empty slug skips the taxonomy fetch and
        // leaves videos empty.
        val taxonomyType = row.taxonomyType?.takeUnless { it.isBlank() }
        val slug = row.taxonomy?.slug?.takeUnless { it.isBlank() }
        if (taxonomyType != null && slug != null) {
            videos = fetchTaxonomyVideos(taxonomyType, slug, limit)
        }
        if (videos.isNotEmpty()) {
            return videos
        }
        // Lowercasing with Locale.ROOT makes the title match independent of case and of the device
        // locale.
        val lowerTitle = title.lowercase(Locale.ROOT)
        // Animation rows fall back to the cartoon listing
        if (!lowerTitle.contains("ho\u1ea1t h\u00ecnh") && !lowerTitle.contains("hoat hinh") &&
            !lowerTitle.contains("animation") && !lowerTitle.contains("anime") &&
            (taxonomyType != "category" || slug != "animation")
        ) {
            // videos is empty at this point, so a row that does not look like animation yields no
            // items.
            return videos
        }
        return fetchTaxonomyVideos("kind", "hoathinh", limit)
    }

    /**
     * Missing fields take defaults: the page argument, 1 total page, limit 30 and no items;
     * totalPages and limit are raised to at least 1. Without a server hasMore, more pages are
     * assumed unless this is the last page and either several pages exist or this page is short.
     * Page 1 of 1 with 12 of 30 items gives false, and with 30 of 30 gives true. Page 2 of 3 gives
     * true, page 3 of 3 gives false. A null data at page 1 gives false.
     */
    fun toVideoPage(response: VideoListResponse, page: Int): VideoPage {
        val data = response.data
        val items = data?.items ?: emptyList()
        val currentPage = data?.page ?: page
        val totalPages = (data?.totalPages ?: 1).coerceAtLeast(1)
        val limit = (data?.limit ?: 30).coerceAtLeast(1)
        val hasMore = data?.hasMore ?: !(currentPage >= totalPages && (totalPages > 1 || items.size < limit))
        return VideoPage(items, currentPage, totalPages, hasMore)
    }

    /**
     * Asks for 40 items per page of the category slug, on the IO dispatcher.
     */
    suspend fun loadCategoryPage(page: Int, slug: String): VideoPage {
        val fetch: suspend (String, Int, Int) -> VideoListResponse = { categorySlug, pageNumber, pageSize ->
            (second as SiteApiService).getVideos(
                slug = third as String,
                page = pageNumber,
                limit = pageSize,
                category = categorySlug,
                lang = first as String,
            )
        }
        return withContext(Dispatchers.IO) { toVideoPage(fetch(slug, page, 40), page) }
    }

    /**
     * Same as loadCategoryPage, but the slug filters by country.
     */
    suspend fun loadCountryPage(page: Int, slug: String): VideoPage {
        val fetch: suspend (String, Int, Int) -> VideoListResponse = { countrySlug, pageNumber, pageSize ->
            (second as SiteApiService).getVideos(
                slug = third as String,
                page = pageNumber,
                limit = pageSize,
                country = countrySlug,
                lang = first as String,
            )
        }
        return withContext(Dispatchers.IO) { toVideoPage(fetch(slug, page, 40), page) }
    }

    /**
     * A keyword search, 30 per page, with no taxonomy filter.
     */
    suspend fun search(page: Int, keyword: String): VideoPage = withContext(Dispatchers.IO) {
        val response = (second as SiteApiService).getVideos(
            slug = third as String,
            query = keyword,
            page = page,
            limit = 30,
            lang = first as String,
        )
        toVideoPage(response, page)
    }

    /**
     * One page of a list given as (taxonomyType, slug), e.g. ("country", "han-quoc") or ("sort",
     * "latest"). Each filter passed here replaces the list's own filter of that name.
     */
    suspend fun loadVideos(
        taxonomyType: String,
        slug: String,
        page: Int,
        limit: Int = 30,
        sortField: String? = null,
        category: String? = null,
        country: String? = null,
        year: String? = null,
        kind: String? = null,
        releaseStatus: String? = null,
        hotPeriod: String? = null,
    ): VideoPage = withContext(Dispatchers.IO) {
        // Each non-null argument replaces one field of own. For example, category = "x" replaces
        // own.category while own.country and the other fields stay as they are.
        val own = taxonomyFilter(taxonomyType, slug)
        val filter = own.copy(
            sort = sortField ?: own.sort,
            category = category ?: own.category,
            country = country ?: own.country,
            year = year ?: own.year,
            kind = kind ?: own.kind,
            releaseStatus = releaseStatus ?: own.releaseStatus,
            hotPeriod = hotPeriod ?: own.hotPeriod,
        )
        // limit is passed on as given, without the 1..30 clamp that fetchTaxonomyVideos applies.
        toVideoPage(fetchVideos(filter, page, limit), page)
    }

    /**
     * The site slug, the video slug and the language are passed in that order.
     */
    suspend fun loadVideoDetail(slug: String): VideoDetailResponse = withContext(Dispatchers.IO) {
        (second as SiteApiService).getVideoDetail(third as String, slug, first as String)
    }

    /**
     * Always sends the fixed arguments 1 and 30 after the person slug.
     */
    suspend fun loadPersonDetail(slug: String): PersonDetailResponse = withContext(Dispatchers.IO) {
        (second as SiteApiService).getPersonDetail(third as String, slug, 1, 30, first as String)
    }

    /** One page (30) of actors, optionally matching [query]. */
    suspend fun loadActors(page: Int, query: String?): PersonListData =
        api.getActors(baseUrl, page, 30, query, lang).data ?: PersonListData()

    /** One page (30) of directors, optionally matching [query]. */
    suspend fun loadDirectors(page: Int, query: String?): PersonListData =
        api.getDirectors(baseUrl, page, 30, query, lang).data ?: PersonListData()

    /**
     * Always fetches page 1. The page size is clamped to 1..30 and the result is then cut to
     * limit, so limit 50 gives at most 30 items, and limit 0 requests 1 item but returns none.
     */
    suspend fun fetchTaxonomyVideos(taxonomyType: String, slug: String, limit: Int): List<VideoItem> {
        val pageSize = limit.coerceIn(1, 30)
        val response = fetchVideos(taxonomyFilter(taxonomyType, slug), 1, pageSize)
        val items = response.data?.items
        return (items ?: emptyList()).take(limit)
    }

    /** GET videos with every filter of [filter]. */
    suspend fun fetchVideos(
        filter: VideoFilter,
        page: Int,
        limit: Int,
        query: String? = null,
    ): VideoListResponse = api.getVideos(
        slug = baseUrl,
        page = page,
        limit = limit,
        category = filter.category,
        kind = filter.kind,
        country = filter.country,
        format = filter.format,
        year = filter.year,
        tag = filter.tag,
        server = filter.server,
        sort = filter.sort,
        releaseStatus = filter.releaseStatus,
        inCinema = filter.inCinema,
        isFeatured = filter.isFeatured,
        hotPeriod = filter.hotPeriod,
        query = query,
        lang = lang,
    )
}
