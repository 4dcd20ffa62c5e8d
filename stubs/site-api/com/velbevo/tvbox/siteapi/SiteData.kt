package com.velbevo.tvbox.siteapi

// Test stand-in: the small data set the stand-in site API (SiteApiStub) answers from, generated
// from the little tables below: 90 long videos (series, movies, animation), 24 short dramas,
// 36 actors, 32 directors, taxonomies, schedules on Monday..Saturday (Sunday is empty).

class Tax(val id: Long, val type: String, val slug: String, val name: String)

class Person(val id: Long, val slug: String, val name: String, val role: String, val birthYear: Int)

class Episode(val name: String, val slug: String, val playable: Boolean)

class Server(val id: String, val name: String, val episodes: List<Episode>)

class Video(
    val id: Long,
    val slug: String,
    val title: String,
    val originalName: String,
    val year: Int,
    var views: Int,
    val kind: Tax,
    val categories: List<Tax>,
    val countries: List<Tax>,
    val formats: List<Tax>,
    val tags: List<String>,
    val status: String,
    val episodeCount: Int,
    val currentEpisode: Int,
    val duration: Int,
    val inCinema: Boolean,
    val featured: Boolean,
    val tmdb: Double,
    val actors: List<Person>,
    val directors: List<Person>,
    val servers: List<Server>,
    /** Weekday (Mon=1) to release time, for series being released. */
    val schedule: List<Pair<Int, String>>,
    /** Videos with the same franchise are parts of one another. */
    val franchise: String,
) {
    val likes: Int get() = (id * 37 % 500).toInt()
    fun viewsIn(period: String): Int = when (period) {
        "day" -> views % 97
        "week" -> views % 701
        else -> views
    }
}

class SiteData {
    private var nextTaxId = 1L
    private fun taxes(type: String, vararg pairs: String) =
        pairs.toList().chunked(2).map { (slug, name) -> Tax(nextTaxId++, type, slug, name) }

    val categories = taxes(
        "category", "hanh-dong", "Hành động", "tinh-cam", "Tình cảm", "hai-huoc", "Hài hước",
        "kinh-di", "Kinh dị", "vien-tuong", "Viễn tưởng", "short-drama", "Phim ngắn",
    )
    val kinds = taxes("kind", "phim-bo", "Phim bộ", "phim-le", "Phim lẻ", "hoathinh", "Hoạt hình", "tv-shows", "TV Shows")
    val countries = taxes(
        "country", "viet-nam", "Việt Nam", "han-quoc", "Hàn Quốc", "trung-quoc", "Trung Quốc",
        "au-my", "Âu Mỹ", "nhat-ban", "Nhật Bản", "thai-lan", "Thái Lan",
    )
    val formats = taxes("format", "vietsub", "Vietsub", "thuyet-minh", "Thuyết minh", "long-tieng", "Lồng tiếng")
    val taxonomies = categories + kinds + countries + formats

    private val families = listOf(
        "Nguyễn" to "nguyen", "Trần" to "tran", "Lê" to "le", "Phạm" to "pham",
        "Hoàng" to "hoang", "Vũ" to "vu", "Đặng" to "dang", "Bùi" to "bui",
    )
    private fun people(role: String, count: Int, firstId: Long, vararg given: Pair<String, String>) =
        (0 until count).map { n ->
            val (family, familySlug) = families[n % families.size]
            val (name, nameSlug) = given[n / families.size]
            Person(firstId + n, "$familySlug-$nameSlug", "$family $name", role, 1960 + n % 35)
        }

    val actors = people(
        "actor", 36, 1, "Minh Anh" to "minh-anh", "Thu Trang" to "thu-trang", "Quốc Bảo" to "quoc-bao",
        "Hải Yến" to "hai-yen", "Gia Huy" to "gia-huy",
    )
    val directors = people(
        "director", 32, 101, "Văn Hùng" to "van-hung", "Đức Thịnh" to "duc-thinh",
        "Thanh Tâm" to "thanh-tam", "Ngọc Lan" to "ngoc-lan",
    )

    private val prefixes = listOf("Hành trình" to "hanh-trinh", "Bí mật" to "bi-mat", "Ký ức" to "ky-uc")
    private val shortPrefixes = listOf("Hành trình" to "hanh-trinh-ngan", "Cô dâu" to "co-dau")
    private val nouns = listOf(
        "mùa hạ" to "mua-ha", "bóng đêm" to "bong-dem", "ánh trăng" to "anh-trang",
        "gió" to "gio", "biển xanh" to "bien-xanh", "sương mù" to "suong-mu",
    )
    private val places = listOf("Sài Gòn" to "sai-gon", "Hà Nội" to "ha-noi", "Đà Lạt" to "da-lat", "Huế" to "hue", "phương Nam" to "phuong-nam")
    private val english = listOf("Journey", "Secret", "Memory")

    val videos: List<Video> = (0 until 90).map(::longVideo) + (0 until 24).map(::shortVideo)

    private fun servers(episodes: Int, names: (Int) -> String, extraBroken: Boolean): List<Server> {
        val list = (1..episodes).map { Episode(names(it), if (episodes == 1) "full" else "tap-$it", true) }
        val servers = listOf(Server("vs1", "Vietsub #1", list), Server("tm1", "Thuyết minh", list))
        // A backup server whose episodes have no stream: the app drops it.
        return if (extraBroken) servers + Server("du-phong", "Dự phòng", list.map { Episode(it.name, it.slug, false) }) else servers
    }

    private fun longVideo(i: Int): Video {
        val (prefix, prefixSlug) = prefixes[i % 3]
        val (noun, nounSlug) = nouns[(i / 3) % 6]
        val (place, placeSlug) = places[(i / 18) % 5]
        val kind = kinds[listOf(0, 0, 1, 1, 2)[i % 5]]
        val series = kind.slug != "phim-le"
        val status = when {
            kind.slug == "phim-bo" && i % 10 == 9 -> "upcoming"
            kind.slug == "phim-bo" && i % 3 == 0 -> "releasing"
            else -> "completed"
        }
        val episodeCount = if (series) 4 + i % 5 else 1
        val aired = when (status) {
            "upcoming" -> 0
            "releasing" -> episodeCount - 2
            else -> episodeCount
        }
        val year = 2018 + i % 8
        return Video(
            id = i + 1L,
            slug = "$prefixSlug-$nounSlug-$placeSlug",
            title = "$prefix $noun $place",
            originalName = "${english[i % 3]} ${i + 1}",
            year = year,
            views = (i * 7919) % 5000 + 50,
            kind = kind,
            categories = (listOf(categories[i % 5], categories[(i / 5) % 5]) + if (i % 2 == 0) listOf(categories[0]) else emptyList()).distinct(),
            countries = listOf(countries[i % 6]),
            formats = listOf(formats[0], formats[1]) + if (kind.slug == "hoathinh") listOf(formats[2]) else emptyList(),
            tags = listOfNotNull("hot".takeIf { i % 4 == 0 }, "moi".takeIf { year >= 2024 }),
            status = status,
            episodeCount = episodeCount,
            currentEpisode = aired,
            duration = when (kind.slug) { "phim-le" -> 90 + i % 40; "hoathinh" -> 24; else -> 45 },
            inCinema = kind.slug == "phim-le" && i % 4 == 2,
            featured = i % 9 == 0,
            tmdb = 5.0 + (i * 37 % 50) / 10.0,
            actors = (listOf(actors[i % 36], actors[(i + 7) % 36], actors[(i + 19) % 36]) +
                if (i % 4 == 0) listOf(actors[0]) else emptyList()).distinct(),
            directors = listOf(directors[i % 32]),
            servers = servers(aired, { if (series) "Tập $it" else "Full" }, i % 10 == 1),
            schedule = if (status == "releasing") {
                listOf(1 + i % 6 to "20:00", 1 + (i + 2) % 6 to "21:30").distinct()
            } else {
                emptyList()
            },
            franchise = "$nounSlug-$placeSlug",
        )
    }

    private fun shortVideo(j: Int): Video {
        val (prefix, prefixSlug) = shortPrefixes[j % 2]
        val (noun, nounSlug) = nouns[(j / 2) % 6]
        val (place, placeSlug) = places[(j / 12) % 5]
        val episodeCount = 8 + j % 5
        return Video(
            id = 101L + j,
            slug = "$prefixSlug-$nounSlug-$placeSlug",
            title = "$prefix $noun $place",
            originalName = "Short ${j + 1}",
            year = 2024 + j % 2,
            views = (j * 4231) % 3000 + 20,
            kind = kinds[0],
            categories = listOf(categories[5], categories[j % 5]),
            countries = listOf(countries[if (j % 2 == 0) 2 else 0]),
            formats = listOf(formats[0]),
            tags = emptyList(),
            status = "completed",
            episodeCount = episodeCount,
            currentEpisode = episodeCount,
            duration = 2,
            inCinema = false,
            featured = false,
            tmdb = 6.0 + j % 30 / 10.0,
            actors = listOf(actors[(j * 5) % 36]),
            directors = listOf(directors[(j * 3) % 32]),
            servers = listOf(Server("vs1", "Vietsub #1", (1..episodeCount).map { Episode("Tập $it", "tap-$it", true) })),
            schedule = emptyList(),
            franchise = "short-$j",
        )
    }
}
