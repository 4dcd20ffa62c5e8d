// Test stand-in for the site API server (it cannot be had): see the class comment below.
package com.velbevo.tvbox.siteapi

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import org.junit.rules.ExternalResource

/**
 * Test stand-in for the site API server, which cannot be had: a JDK HttpServer on 127.0.0.1 and a
 * free port, in the test's own JVM. It answers the 14 endpoints of SiteApiService, the update
 * manifest with its APK, images (small PNGs), a short HLS stream and ad media, each computed from
 * the request over [data] (SiteData). Tests change [update], [failures] and [data], and read
 * [requests].
 */
class SiteApiStub(val site: String = "demo") : AutoCloseable {
    val data = SiteData()
    val update = UpdateManifest()

    /** Path prefix (e.g. "/api/sites/demo/videos") to the HTTP status every matching request gets. */
    val failures: MutableMap<String, Int> = ConcurrentHashMap()

    /** "GET /path?query" of every request, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val hls = File(System.getProperty("user.dir"), "stubs/site-api/data/hls")
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** e.g. http://127.0.0.1:41234/ */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        server.start()
    }

    override fun close() = server.stop(0)

    class UpdateManifest {
        /** 0 names no newer build than any installed one; set a higher code to ask for an update. */
        var versionCode = 0
        var version = "1.0"
        var message: String? = "Bản cập nhật mới"
        var announcement: Pair<String, String>? = null
        var adsEnabled = false
        var prerollChance = 100
        var shortAdChance = 100
        var posterIntervalSeconds = 0
    }

    private class Reply(val status: Int, val type: String, val body: ByteArray)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        requests += "${ex.requestMethod} ${ex.requestURI}"
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val failure = failures.entries.firstOrNull { path.startsWith(it.key) }?.value
        val reply = when {
            failure != null -> jsonReply(mapOf("success" to false, "error" to "HTTP $failure"), failure)
            else -> runCatching { route(ex.requestMethod, path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }, query) }
                .getOrElse { jsonReply(mapOf("success" to false, "error" to it.toString()), 500) }
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
    }

    private fun jsonReply(value: Any, status: Int = 200) = Reply(status, "application/json; charset=utf-8", json.toJson(value).toByteArray())

    private val notFound = Reply(404, "text/plain", "not found".toByteArray())

    private fun route(method: String, p: List<String>, q: Map<String, String>): Reply = when {
        method == "POST" && p.size == 5 && p.take(3) == listOf("api", "v1", "videos") && p[4] == "view" -> {
            val video = data.videos.firstOrNull { it.id == p[3].toLongOrNull() }
            if (video == null) jsonReply(mapOf("success" to false), 404) else {
                synchronized(video) { video.views++ }
                jsonReply(mapOf("success" to true, "views" to video.views))
            }
        }
        method != "GET" -> Reply(405, "text/plain", ByteArray(0))
        p.size >= 3 && p[0] == "api" && p[1] == "sites" ->
            if (p[2] != site) jsonReply(mapOf("success" to false, "error" to "Không có trang ${p[2]}"), 404) else siteApi(p.drop(3), q)
        p == listOf("app", "update-manifest.json") -> jsonReply(manifest())
        // Under the APK content type this sends 32 KiB of repeating filler bytes. An APK is a ZIP
        // archive, and these bytes do not begin with a ZIP header, so a client that installs or
        // unpacks the download gets a file that is not an APK. A real update server would send an
        // installable package.
        p == listOf("files", "app-release.apk") -> Reply(200, "application/vnd.android.package-archive", ByteArray(32 * 1024) { (it % 251).toByte() })
        p.firstOrNull() == "images" || (p.take(2) == listOf("media", "ads") && p.last().endsWith(".png")) -> Reply(200, "image/png", png(p.joinToString("/")))
        p.take(2) == listOf("media", "ads") -> Reply(200, "video/mp2t", hlsFile("seg0.ts") + hlsFile("seg1.ts"))
        p.size >= 5 && p.take(2) == listOf("media", "hls") -> stream(p[2], p[3], p.drop(4))
        else -> notFound
    }

    private fun siteApi(p: List<String>, q: Map<String, String>): Reply {
        return when {
            p == listOf("videos") -> jsonReply(videoList(q))
            p == listOf("videos", "top-views") -> {
                val limit = q["limit"]?.toIntOrNull() ?: 20
                jsonReply(ok(mapOf("day" to "day", "week" to "week", "month" to "month").mapValues { (_, period) ->
                    val top = data.videos.sortedByDescending { it.viewsIn(period) }.take(limit)
                    mapOf("items" to top.map { item(it, compact = true) }, "total_records" to top.size)
                }))
            }
            p.size in 2..3 && p[0] == "videos" -> {
                val video = data.videos.firstOrNull { it.slug == p[1] }
                when {
                    video == null -> jsonReply(mapOf("success" to false, "error" to "Không tìm thấy phim"))
                    p.size == 2 -> jsonReply(detail(video))
                    p[2] == "related" || p[2] == "related-parts" -> {
                        val limit = q["limit"]?.toIntOrNull() ?: 12
                        val related = data.videos.filter {
                            it !== video && if (p[2] == "related") it.categories.first() == video.categories.first() else it.franchise == video.franchise
                        }.sortedByDescending { it.views }.take(limit)
                        jsonReply(ok(mapOf("items" to related.map { item(it, compact = true) })))
                    }
                    else -> notFound
                }
            }
            p == listOf("settings") -> jsonReply(ok(mapOf(
                "name" to "Kho Phim Demo", "domain" to baseUrl.removeSuffix("/"), "logo_url" to "/images/logo.png",
                "favicon_url" to "/images/favicon.png", "description" to "Trang phim thử nghiệm",
                "default_lang" to "vi", "enabled_langs" to "vi,en",
            )))
            p == listOf("schedules") -> jsonReply(schedules(q))
            p == listOf("taxonomies") -> jsonReply(ok(data.taxonomies.filter { q["type"] == null || it.type == q["type"] }
                .groupBy { it.type }.mapValues { (_, list) -> list.map(::tax) }))
            p.size == 2 && p[0] == "menus" ->
                if (p[1] == "main") jsonReply(menu()) else jsonReply(mapOf("success" to false), 404)
            p == listOf("home-taxonomy-rows") -> jsonReply(homeRows())
            p.size == 2 && p[0] == "persons" -> {
                val person = (data.actors + data.directors).firstOrNull { it.slug == p[1] }
                    ?: return jsonReply(mapOf("success" to false, "error" to "Không tìm thấy"))
                val page = paged(videosOf(person), q)
                jsonReply(mapOf("success" to true, "person" to person(person), "videos" to page.items.map { item(it, compact = true) },
                    "page" to page.page, "total_pages" to page.totalPages))
            }
            p == listOf("actors") || p == listOf("directors") -> {
                val term = q["q"]?.lowercase(Locale.ROOT)
                val people = (if (p[0] == "actors") data.actors else data.directors).filter { term == null || it.name.lowercase(Locale.ROOT).contains(term) }
                val page = paged(people, q)
                jsonReply(ok(mapOf("items" to page.items.map(::person), "total_records" to page.total, "page" to page.page, "total_pages" to page.totalPages)))
            }
            else -> notFound
        }
    }

    private fun ok(data: Any) = mapOf("success" to true, "data" to data)

    private class Page<T>(val items: List<T>, val total: Int, val page: Int, val limit: Int) {
        val totalPages = maxOf(1, (total + limit - 1) / limit)
    }

    private fun <T> paged(all: List<T>, q: Map<String, String>, defaultLimit: Int = 24): Page<T> {
        val limit = (q["limit"]?.toIntOrNull() ?: defaultLimit).coerceIn(1, 100)
        val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        return Page(all.drop((page - 1) * limit).take(limit), all.size, page, limit)
    }

    private fun videoList(q: Map<String, String>): Map<String, Any?> {
        fun has(key: String, list: (Video) -> List<Tax>) = q[key]?.let { slug -> { v: Video -> list(v).any { it.slug == slug } } }
        val tests = listOfNotNull(
            has("category") { it.categories }, has("kind") { listOf(it.kind) }, has("country") { it.countries },
            has("format") { it.formats },
            q["year"]?.let { y -> { v: Video -> v.year.toString() == y } },
            q["tag"]?.let { t -> { v: Video -> t in v.tags } },
            q["server"]?.let { s -> { v: Video -> v.servers.any { it.id == s } } },
            q["release_status"]?.let { s -> { v: Video -> v.status == s } },
            q["in_cinema"]?.let { f -> { v: Video -> v.inCinema == (f == "1") } },
            q["is_featured"]?.let { f -> { v: Video -> v.featured == (f == "1") } },
            q["q"]?.lowercase(Locale.ROOT)?.let { term ->
                { v: Video -> listOf(v.title, v.originalName, v.slug).any { it.lowercase(Locale.ROOT).contains(term) } }
            },
        )
        val matches = data.videos.filter { v -> tests.all { it(v) } }.let { list ->
            val period = q["hot_period"]
            when {
                period != null -> list.sortedByDescending { it.viewsIn(period) }
                q["sort"] == "view" -> list.sortedByDescending { it.views }
                q["sort"] == "likes" -> list.sortedByDescending { it.likes }
                else -> list.sortedByDescending { it.id }
            }
        }
        val page = paged(matches, q)
        val body = mutableMapOf<String, Any?>(
            "items" to page.items.map { item(it, compact = q["compact"] == "1") },
            "page" to page.page, "limit" to page.limit, "has_more" to (page.page < page.totalPages),
        )
        if (q["include_total"] != "0") body += mapOf("total_records" to page.total, "total_pages" to page.totalPages)
        return ok(body)
    }

    private fun tax(t: Tax) = mapOf("id" to t.id, "name" to t.name, "slug" to t.slug, "type" to t.type, "display_name" to t.name)

    private fun item(v: Video, compact: Boolean): Map<String, Any?> = mapOf(
        "id" to v.id, "title" to v.title, "original_name" to v.originalName, "slug" to v.slug,
        "description" to if (compact) null else description(v),
        // The poster is relative and the thumb absolute, as the site sends both forms.
        "thumb" to "${baseUrl}images/thumb/${v.slug}.png", "poster" to "/images/poster/${v.slug}.png",
        "year" to v.year, "views" to v.views,
        "current_episode" to v.currentEpisode.takeIf { v.episodeCount > 1 }, "episode_count" to v.episodeCount,
        "avg_duration" to v.duration, "release_status" to v.status, "in_cinema" to v.inCinema, "is_featured" to v.featured,
        "featured_slider_bg" to if (v.featured) "/images/backdrop/${v.slug}.png" else null,
        "kind" to tax(v.kind), "categories" to v.categories.map(::tax), "countries" to v.countries.map(::tax),
        "formats" to v.formats.map(::tax), "tmdb_vote_average" to v.tmdb,
    )

    private fun description(v: Video) = "${v.title} (${v.year}) – ${v.kind.name.lowercase()} ${v.countries.first().name}, ${v.episodeCount} tập."

    private fun ref(p: Person) = mapOf("id" to p.id, "name" to p.name, "slug" to p.slug, "avatar" to "/images/person/${p.slug}.png", "role" to p.role)

    private fun person(p: Person) = ref(p) - "role" + mapOf(
        "bio" to "${p.name} sinh năm ${p.birthYear}.", "birth_year" to p.birthYear, "nationality" to "Việt Nam",
        "video_count" to videosOf(p).size,
    )

    private fun videosOf(p: Person) = data.videos.filter { p in it.actors || p in it.directors }

    private fun detail(v: Video) = mapOf(
        "success" to true,
        "video" to item(v, compact = false) - listOf("in_cinema", "is_featured", "featured_slider_bg") + mapOf(
            "notification" to v.schedule.firstOrNull()?.let { "Tập mới lúc ${it.second}" },
            "schedule" to v.schedule.map { (day, time) -> mapOf("weekday" to day, "release_time" to time) },
            "actors" to v.actors.map(::ref), "directors" to v.directors.map(::ref),
        ),
        "server_episodes" to v.servers.map { s ->
            mapOf("server_name" to s.name, "server_id" to s.id, "server_data" to s.episodes.map { e ->
                mapOf(
                    "name" to e.name, "slug" to e.slug, "link_embed" to "",
                    "link_m3u8" to if (e.playable) "${baseUrl}media/hls/${v.slug}/${e.slug}/master.m3u8" else "",
                    "thumb" to "/images/episode/${v.slug}-${e.slug}.png",
                )
            })
        },
    )

    private fun schedules(q: Map<String, String>): Map<String, Any?> {
        val weekday = q["weekday"]?.toIntOrNull() ?: return mapOf("success" to false, "error" to "weekday?")
        val today = LocalDate.now()
        val date = q["date"] ?: today.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).plusDays(weekday - 1L).toString()
        val items = data.videos.filter { v -> v.schedule.any { it.first == weekday } }.map { v ->
            val time = v.schedule.first { it.first == weekday }.second
            mapOf(
                "video" to item(v, compact = false),
                "schedule" to mapOf("weekday" to weekday, "release_time" to time),
                "full_schedules" to v.schedule.map { (day, t) -> mapOf("weekday" to day, "release_time" to t) },
                "notification" to "Tập ${v.currentEpisode + 1} lên sóng $time ngày $date",
                "end_date_relative" to "Còn ${v.episodeCount - v.currentEpisode} tập",
            )
        }
        return ok(mapOf(
            "weekday" to weekday, "date" to date, "today_weekday" to today.dayOfWeek.value,
            "weekdays" to (1..7).toList(), "items" to items, "total_records" to items.size,
        ))
    }

    private fun menu(): Map<String, Any?> {
        var id = 0L
        fun entry(label: String, url: String, children: List<Map<String, Any?>>? = null) =
            mapOf("id" to ++id, "label" to label, "url" to url, "children" to children)
        val cats = data.categories.filter { it.slug != "short-drama" }
        return mapOf("id" to 1, "name" to "Menu chính", "slug" to "main", "items" to listOf(
            entry("Trang chủ", "/"),
            entry("Phim mới", "/phim?sort=latest"),
            entry("Thể loại", "/the-loai/", cats.mapIndexed { n, c -> entry(c.name, if (n % 2 == 0) "/the-loai/${c.slug}" else "/category/${c.slug}") }),
            entry("Quốc gia", "#", data.countries.map { entry(it.name, "/quoc-gia/${it.slug}") }),
            entry("Phim bộ", "/kieu-phim/phim-bo"),
            entry("Hoạt hình", "/kind/hoathinh"),
            entry("Phim ngắn", "/short?category=short-drama"),
            entry("Đang chiếu", "/phim?release_status=releasing"),
            entry("Chiếu rạp", "/phim?in_cinema=1"),
            entry("Phim hot", "/hot"),
            entry("Phim xem nhiều", "#"),
            entry("Lịch chiếu", "/lich-chieu-phim"),
            entry("Năm 2024", "/nam-san-xuat/2024"),
            entry("Diễn viên", "/dien-vien/"),
            entry("Tìm kiếm", "/tim-kiem"),
            entry("Cài đặt", "/cai-dat"),
        ))
    }

    private fun homeRows(): Map<String, Any?> {
        fun top(list: List<Video>, n: Int) = list.sortedByDescending { it.views }.take(n).map { item(it, compact = true) }
        val action = data.categories.first { it.slug == "hanh-dong" }
        val series = data.kinds.first { it.slug == "phim-bo" }
        fun row(title: String, taxonomy: Map<String, Any?>, vararg extra: Pair<String, Any?>) =
            mapOf("section_title" to title, "taxonomy_type" to taxonomy["type"], "taxonomy_id" to taxonomy["id"], "taxonomy" to taxonomy) + extra
        fun taxonomy(type: String, slug: String) = data.taxonomies.firstOrNull { it.type == type && it.slug == slug }?.let(::tax)
            ?: mapOf("id" to 0, "name" to slug, "slug" to slug, "type" to type)
        val seriesTop = top(data.videos.filter { it.kind == series }, 12)
        return mapOf("success" to true, "default_lang" to "vi", "languages" to listOf("vi", "en"), "data" to listOf(
            // Videos embedded in the row.
            row("Phim hành động", tax(action), "style" to "slider", "limit" to 10, "videos" to top(data.videos.filter { action in it.categories }, 10)),
            // Videos and title per language.
            row("", tax(series), "videos_by_lang" to mapOf("vi" to seriesTop, "en" to seriesTop.reversed()),
                "section_by_lang" to mapOf("vi" to mapOf("section_title" to "Phim bộ mới cập nhật"), "en" to mapOf("section_title" to "New series"))),
            // No videos: the app fetches them by taxonomy.
            row("Phim Hàn Quốc", taxonomy("country", "han-quoc"), "limit" to 8),
            // A category with no videos: the app falls back to the animation kind.
            row("Hoạt hình", taxonomy("category", "animation"), "limit" to 6),
            // No videos anywhere: the app drops the row.
            row("TV Shows", taxonomy("kind", "tv-shows")),
            row("Phim ngắn", taxonomy("category", "short-drama"), "limit" to 12),
        ))
    }

    private fun manifest(): Map<String, Any?> = mapOf(
        "version" to update.version, "version_code" to update.versionCode, "download_url" to "${baseUrl}files/app-release.apk",
        "message" to update.message, "app_description" to "Ứng dụng xem phim thử nghiệm cho Android TV.",
        "announcement" to update.announcement?.let { (title, message) -> mapOf("enabled" to true, "title" to title, "message" to message) },
        "ads" to mapOf(
            "enabled" to update.adsEnabled,
            "poster_ads" to listOf(mapOf("id" to "poster-1", "image_url" to "${baseUrl}media/ads/poster-1.png", "weight" to 1)),
            "video_ads" to listOf(mapOf("id" to "preroll-1", "video_url" to "${baseUrl}media/ads/preroll-1.ts", "skip_after_seconds" to 1, "duration_seconds" to 2)),
            "short_video_ads" to listOf(mapOf("id" to "short-1", "video_url" to "${baseUrl}media/ads/short-1.ts", "skip_after_seconds" to 1, "duration_seconds" to 2)),
            "poster_interval" to 5, "poster_interval_seconds" to update.posterIntervalSeconds,
            "preroll_chance" to update.prerollChance, "short_ad_chance" to update.shortAdChance,
        ),
    )

    /** master.m3u8 names two variants; each variant is the bundled two-segment stream. */
    private fun stream(slug: String, episode: String, rest: List<String>): Reply {
        val video = data.videos.firstOrNull { it.slug == slug }
        if (video == null || video.servers.none { s -> s.episodes.any { it.slug == episode && it.playable } }) return notFound
        return when {
            rest == listOf("master.m3u8") -> Reply(200, "application/vnd.apple.mpegurl", (
                "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=400000,RESOLUTION=640x360\n360/index.m3u8\n" +
                    "#EXT-X-STREAM-INF:BANDWIDTH=1200000,RESOLUTION=1280x720\n720/index.m3u8\n").toByteArray())
            rest.size == 2 && rest[0] in setOf("360", "720") && rest[1] == "index.m3u8" ->
                Reply(200, "application/vnd.apple.mpegurl", hlsFile("index.m3u8"))
            rest.size == 2 && rest[0] in setOf("360", "720") && rest[1] in setOf("seg0.ts", "seg1.ts") -> Reply(200, "video/mp2t", hlsFile(rest[1]))
            else -> notFound
        }
    }

    private fun hlsFile(name: String) = File(hls, name).readBytes()

    /** A solid PNG whose colour comes from the path, 2:3 for posters and 16:9 otherwise. */
    private fun png(path: String): ByteArray {
        val poster = "poster" in path || "person" in path
        val image = BufferedImage(if (poster) 40 else 64, if (poster) 60 else 36, BufferedImage.TYPE_INT_RGB)
        val colour = path.hashCode() and 0x7F7F7F or 0x202020
        for (x in 0 until image.width) for (y in 0 until image.height) image.setRGB(x, y, colour)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        /** Manual use: start it and print the URL; then run the app with -Dapp.api.baseUrl=<URL>. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(SiteApiStub().baseUrl)
            Thread.currentThread().join()
        }
    }
}

/**
 * JUnit rule: starts a [SiteApiStub] before each test and points the app at it through the system
 * property app.api.baseUrl (app.config.ApiConfig); afterwards it clears the property and stops it.
 */
class SiteApiStubRule : ExternalResource() {
    lateinit var server: SiteApiStub
        private set

    override fun before() {
        server = SiteApiStub()
        System.setProperty("app.api.baseUrl", server.baseUrl)
    }

    override fun after() {
        System.clearProperty("app.api.baseUrl")
        server.close()
    }
}
