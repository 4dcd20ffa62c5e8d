/*
 * Calls the site API loaders and VideoListRepository directly, with no screen, against AppRule's
 * HTTP server. The tests check parsed results, the query strings in the server's request log, how
 * NetworkErrors classifies failures, how image URLs resolve, and that GETs are answered from
 * cache. setUp runs before every test, so each one gets the app context registered in
 * AppContextHolder and a fresh VideoListRepository(3).
 */
package app.remote

import ads.preload.NetworkErrors
import androidx.test.core.app.ApplicationProvider
import app.animation.disappearing.VideoListRepository
import app.network.AppContextHolder
import app.util.EpisodeFinder
import com.velbevo.tvbox.data.dto.VideoListData
import com.velbevo.tvbox.data.dto.VideoListResponse
import com.velbevo.tvbox.data.dto.posterImageUrl
import com.velbevo.tvbox.data.dto.resolveImageUrl
import com.velbevo.tvbox.testing.AppRule
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The site API loaders, through VideoListRepository(3) and the app's client, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SiteApiDataTest {
    @get:Rule val api = AppRule()
    private lateinit var repo: VideoListRepository

    @Before fun setUp() {
        AppContextHolder.init(ApplicationProvider.getApplicationContext())
        repo = VideoListRepository(3)
    }

    @Test fun homeRows() = runBlocking {
        val rows = HomeRowsLoader(repo).load()
        // Embedded videos, a per-language title, a taxonomy fetch, the animation fallback; the
        // row with no videos anywhere is dropped.
        assertEquals(listOf("Phim hành động", "Phim bộ mới cập nhật", "Phim Hàn Quốc", "Hoạt hình", "Phim ngắn"), rows.map { it.title })
        assertEquals(10, rows[0].videos.size)
        // The Korean row is the one filled by a taxonomy fetch: 8 videos, each listing han-quoc
        // among its countries.
        assertTrue(rows[2].videos.size == 8 && rows[2].videos.all { v -> v.countries!!.any { it.slug == "han-quoc" } })
        assertTrue(rows[3].videos.isNotEmpty() && rows[3].videos.all { it.kind?.slug == "hoathinh" })
        assertEquals("country" to "han-quoc", rows[2].taxonomyType to rows[2].taxonomySlug)
    }

    @Test fun latestAndPlainLists() = runBlocking {
        val latest = LatestVideoListLoader(repo, 12).load()
        assertEquals(12, latest.size)
        // Newest first: sorting by id descending must leave the list unchanged.
        assertEquals(latest.sortedByDescending { it.id }, latest)
        // This checks the last request, so that request must be the latest-list call itself.
        assertTrue(api.server.requests.last().contains("sort=latest"))
        assertEquals(30, VideoListLoader(repo, 30).load().size)
    }

    @Test fun settingsMenuAndTaxonomies() = runBlocking {
        assertEquals("Kho Phim Demo", SiteSettingsLoader(repo).load().name)
        val menu = repo.loadMenu()
        assertTrue(menu.any { it.url == "/short?category=short-drama" } && menu.first { it.label == "Thể loại" }.children!!.isNotEmpty())
        assertEquals(listOf("viet-nam", "han-quoc", "trung-quoc", "au-my", "nhat-ban", "thai-lan"), repo.loadTaxonomies("country").map { it.slug })
        assertEquals("Hành động", repo.loadTaxonomyName("category", "hanh-dong"))
        assertNull(repo.loadTaxonomyName("category", "khong-co"))
    }

    @Test fun videoDetailAndServers() = runBlocking {
        // A series with a backup server whose episodes have no stream.
        val (detail, servers) = VideoDetailLoader(repo, "bi-mat-mua-ha-sai-gon").load()
        assertEquals("Bí mật mùa hạ Sài Gòn", detail.video!!.title)
        assertEquals(listOf("vs1", "tm1"), servers.map { it.serverId })
        // findFallback returns a server and episode pair; here that is the first episode of vs1.
        val (server, first) = EpisodeFinder.findFallback(servers)!!
        assertEquals("vs1" to "tap-1", server.serverId to first.episodeSlug)
        val third = EpisodeFinder.findEpisode(servers[1], "tap-3")!!
        assertEquals("Thuyết minh", third.serverName)
        // The episode's hlsUrl is really fetched, and its body must hold BANDWIDTH, the attribute
        // an HLS master playlist uses to list its variants.
        assertTrue(URL(third.hlsUrl).readText().contains("BANDWIDTH"))
        assertFalse(repo.loadVideoDetail("khong-co").success)
    }

    @Test fun relatedAndParts() = runBlocking {
        val related = RelatedVideosLoader(repo, "hanh-trinh-mua-ha-sai-gon").load()
        assertTrue(related.size == 12 && related.all { v -> v.categories!!.first().slug == "hanh-dong" })
        val parts = RelatedPartsLoader(repo, "hanh-trinh-mua-ha-sai-gon").load()
        assertEquals(setOf("bi-mat-mua-ha-sai-gon", "ky-uc-mua-ha-sai-gon"), parts.map { it.slug }.toSet())
    }

    @Test fun aPersonsVideosPage() = runBlocking {
        val page = PersonDetailLoader(repo, "nguyen-minh-anh", 2, 10).load()
        assertEquals("Nguyễn Minh Anh", page.person.name)
        // Page 2 with a size of 10, out of more than two pages, must report hasMore.
        assertTrue(page.page == 2 && page.totalPages > 2 && page.videos.size == 10 && page.hasMore)
        val missing = runCatching { PersonDetailLoader(repo, "khong-co", 1, 10).load() }.exceptionOrNull()
        // An unknown person makes load() throw rather than return an empty page.
        assertEquals("Không tìm thấy", missing?.message)
    }

    @Test fun filteredListsAndPages() = runBlocking {
        // The list's own filter, an extra filter passed on top, and a filter that replaces it.
        val page = repo.loadVideos("country", "han-quoc", 1, kind = "phim-bo")
        // Every item must match both the list's own country filter and the extra kind filter.
        assertTrue(page.items.isNotEmpty() && page.items.all { v -> v.kind?.slug == "phim-bo" && v.countries!!.any { it.slug == "han-quoc" } })
        assertTrue(api.server.requests.last().let { it.contains("country=han-quoc") && it.contains("kind=phim-bo") })
        // category = short-drama replaces the list's own category, action, so every item must be a
        // short drama, with 20 items and more to come.
        val shorts = repo.loadVideos("category", "action", 1, limit = 20, category = "short-drama", hotPeriod = "week")
        assertTrue(shorts.items.size == 20 && shorts.hasMore && shorts.items.all { v -> v.categories!!.any { it.slug == "short-drama" } })
        assertTrue(repo.loadVideos("in_cinema", "1", 1).items.let { it.isNotEmpty() && it.all { v -> v.inCinema } })
    }

    @Test fun hasMoreRule() {
        // page() builds a response with the given item count, page and total pages, a limit of 30
        // and an optional hasMore, then reads the hasMore that toVideoPage derives.
        fun page(items: Int, page: Int?, totalPages: Int?, hasMore: Boolean? = null) = VideoListRepository(0).toVideoPage(
            VideoListResponse(true, VideoListData(List(items) { com.velbevo.tvbox.data.dto.VideoItem(id = it.toLong()) }, 0, page ?: 1, totalPages ?: 1, 30, hasMore)),
            page ?: 1,
        ).hasMore
        // Traced cases: 30 items on page 1 of 1 counts as more, 12 items on page 1 of 1 does not;
        // 30 items on page 2 of 3 counts, and page 3 of 3 does not.
        assertTrue(page(30, 1, 1))
        assertFalse(page(12, 1, 1))
        assertTrue(page(30, 2, 3))
        assertFalse(page(30, 3, 3))
        // An explicit hasMore = false wins over a full page.
        assertFalse(page(30, 1, 1, hasMore = false))
        assertFalse(VideoListRepository(0).toVideoPage(VideoListResponse(), 1).hasMore)
    }

    @Test fun imageUrlsResolveAgainstTheApi() = runBlocking {
        val base = api.server.baseUrl
        assertEquals("", resolveImageUrl(null))
        assertEquals("", resolveImageUrl("  "))
        assertEquals("${base}images/a.png", resolveImageUrl("/images/a.png"))
        assertEquals("${base}images/a.png", resolveImageUrl("images/a.png"))
        // Resolving an already absolute URL leaves it unchanged, so a second pass does not add the
        // base twice.
        assertEquals("${base}images/a.png", resolveImageUrl(resolveImageUrl("/images/a.png")))
        assertEquals("http://cdn.test/a.png", resolveImageUrl("//cdn.test/a.png"))
        // A relative poster from the list becomes a loadable image.
        val poster = LatestVideoListLoader(repo, 1).load().single().posterImageUrl()
        // The resolved poster is fetched and must be served as image/png.
        assertTrue(poster.startsWith(base) && URL(poster).openConnection().contentType == "image/png")
    }

    @Test fun retryableErrors() = runBlocking {
        api.server.failures["/api/sites/demo/videos"] = 503
        val unavailable = runCatching { LatestVideoListLoader(repo, 12).load() }.exceptionOrNull()
        // A 503 surfaces as Retrofit's HttpException, counts as retryable, and gets a generic
        // message instead of the fallback 'x'.
        assertTrue(unavailable is HttpException && NetworkErrors.isRetryable(unavailable))
        assertEquals("Vui lòng thử lại sau.", NetworkErrors.messageOr(unavailable, "x"))
        api.server.failures["/api/sites/demo/settings"] = 403
        val forbidden = runCatching { SiteSettingsLoader(repo).load() }.exceptionOrNull()!!
        assertFalse(NetworkErrors.isRetryable(forbidden))
        assertTrue(NetworkErrors.messageOr(forbidden, "x").startsWith("HTTP 403"))
        // Once the server is closed the next request cannot connect, and that must surface as a
        // retryable IOException.
        api.server.close()
        val offline = runCatching { TopWeeklyViewsLoader(repo).load() }.exceptionOrNull()
        assertTrue(offline is IOException && NetworkErrors.isRetryable(offline))
    }

    @Test fun getsAreAnsweredFromTheCache() = runBlocking {
        SiteSettingsLoader(repo).load()
        // The failure is set only after the first load, so the second answer can only come from
        // the cache.
        api.server.failures["/api/sites/demo/settings"] = 500
        // A new repository still gets the cached answer, so the cache outlives a single repository
        // instance.
        assertEquals("Kho Phim Demo", SiteSettingsLoader(VideoListRepository(3)).load().name)
        assertEquals(1, api.server.requests.count { it.contains("/settings") })
    }
}
