/*
 * Assembles and normalizes the navigation menu, maps free-text labels to nav items, and formats
 * durations, query values and day labels. arrangeMenu is the shared normalizing step:
 * buildDefaultMenu sends its fixed base list through it. It inserts any missing download, later
 * and history entries ahead of the search entry, then makes sure search and settings exist at the
 * end. itemForLabel checks a lowercased label against fixed phrases in order, and the first match
 * wins.
 */
package app.nav

import java.util.Locale
import java.util.regex.Pattern

object FilterMenu {
    /**
     * These negative ids differ from the 0 that every item built elsewhere in this object
     * receives.
     */
    val ID_DOWNLOAD = -3L
    val ID_LATER = -2L
    val ID_HISTORY = -1L

    private val pattern: Pattern = Pattern.compile("")

    fun arrangeMenu(menu: List<NavItem>): ArrayList<NavItem> {
        val arr = ArrayList(menu)
        // The insertion point is the first search item, or the end of the list when there is none,
        // so inserted entries land before search.
        var searchIndex = arr.indexOfFirst { it is SearchNavItem }
        if (searchIndex < 0) searchIndex = arr.size

        // Ensure we don't duplicate DownloadMenuItem
        if (!arr.any { it is DownloadMenuItem }) {
            // Every insert reuses the same searchIndex, so each later insert goes in front of the
            // earlier ones. For example, [Home, Search] becomes [Home, History, Later, Download,
            // Search, Settings].
            arr.add(
                searchIndex,
                DownloadMenuItem(
                    menuId = ID_DOWNLOAD
                )
            )
        }

        // ensure LATER and HISTORY exist before SEARCH
        if (!arr.any { it is LibraryMenuItem && it.tab == "later" }) arr.add(
            searchIndex, LibraryMenuItem(
                menuId = ID_LATER,
                tab = "later",
                label = "Xem sau"
            )
        )
        // Presence is checked by tab, not by id, so a history item with any menuId prevents this
        // insert.
        if (!arr.any { it is LibraryMenuItem && it.tab == "history" }) arr.add(
            searchIndex,
            LibraryMenuItem(menuId = ID_HISTORY, tab = "history", label = "Lịch sử")
        )
        // append SEARCH at end
        if (!arr.any { it is SearchNavItem }) arr.add(SearchNavItem.INSTANCE)
        // append SETTINGS at end if missing
        return if (arr.any { it is SettingsNavItem }) arr else ArrayList(arr + SettingsNavItem.INSTANCE)
    }

    /**
     * Traced through arrangeMenu, the result is [Home, category browse, kind browse, History,
     * Later, Download, Search, Settings].
     */
    fun buildDefaultMenu(): ArrayList<NavItem> {
        val base = listOf(
            HomeNavItem.INSTANCE,
            TaxonomyBrowseMenuItem(
                menuId = 0,
                taxonomyType = "category",
                label = "Thể loại"
            ),
            TaxonomyBrowseMenuItem(
                menuId = 0,
                taxonomyType = "kind",
                label = "Kiểu phim"
            ),
            SearchNavItem.INSTANCE
        )
        return arrangeMenu(base)
    }

    /**
     * Zero or negative input gives an empty string. For example, 3,725,000 ms is 3725 s, giving
     * h=1, m=2, s=5 and "1:02:05", while 65,000 ms gives "01:05".
     */
    fun formatDuration(millis: Long): String {
        if (millis <= 0) return ""
        // Integer division drops any sub-second remainder, so 1,999 ms counts as 1 second.
        val totalSeconds = millis / 1000
        val h = totalSeconds / 3600
        val m = (totalSeconds % 3600) / 60
        val s = totalSeconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format(
            "%02d:%02d",
            m,
            s
        )
    }

    fun findQueryValue(str: String, key: String?): String? {
        val query = str.substringAfter('?', "")
        // A string without '?' yields an empty query here, so the method returns null.
        if (query.isEmpty() || query == str) return null

        val parts = query.split(*charArrayOf('&'))
        val out = ArrayList<String>()
        for (p in parts) {
            // Limit 2 keeps later '=' signs inside the value, so "a=b=c" gives key "a" and value
            // "b=c". A part with no '=' is skipped, and a null key never matches.
            val kv = p.split(*charArrayOf('='), limit = 2)
            val v = if ((kv.size == 2) && (kv[0] == key)) kv[1] else null
            if (v != null) out.add(v)
        }
        // Only the first matching value is used, trimmed and not URL-decoded. A value that is
        // blank after trimming gives null; for example, "list/a/b?title=Hi&x=1" with key "title"
        // gives "Hi".
        return out.firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Matching is by substring on the trimmed, Locale.ROOT-lowercased text. Checks run top to
     * bottom, so a label containing phrases for two items returns the earlier one.
     */
    fun itemForLabel(label: String): NavItem? {
        val txt = label.lowercase(Locale.ROOT).trim()
        if (txt.contains("tìm kiếm") || txt.contains("tim kiem")) return SearchNavItem.INSTANCE
        if (txt.contains("hot") || txt.contains("thịnh hành") || txt.contains("thinh hanh")) return HotNavItem.INSTANCE
        // Here "home" must equal the whole label, while the other phrases may appear anywhere in
        // it.
        if (txt.contains("trang chủ") || txt == "home" || txt.contains("trang chu")) return HomeNavItem.INSTANCE
        // Items built from here keep the caller's original, untrimmed label rather than the
        // lowercased text.
        if (txt.contains("lịch sử") || txt.contains("lich su")) return LibraryMenuItem(
            menuId = 0,
            tab = "history",
            label = label
        )
        // This maps to tab "later", so arrangeMenu sees a later entry and does not add a second
        // one.
        if (txt.contains("yêu thích") || txt.contains("yeu thich")) return LibraryMenuItem(
            menuId = 0,
            tab = "later",
            label = label
        )
        // arrangeMenu skips its own download insert once any DownloadMenuItem is present, whatever
        // its id.
        if (txt.contains("tải xuống") || txt.contains("tai xuong") || txt.contains("download")) return DownloadMenuItem(
            label = label
        )
        // The kind phrases are checked before the category phrases.
        if (txt.contains("kiểu phim") || txt.contains("kieu phim")) return TaxonomyBrowseMenuItem(
            menuId = 0,
            taxonomyType = "kind",
            label = label
        )
        if (txt.contains("thể loại") || txt.contains("the loai") || txt.contains("danh mục") || txt.contains("danh muc")) return TaxonomyBrowseMenuItem(
            menuId = 0,
            taxonomyType = "category",
            label = label
        )
        if (txt.contains("diễn viên") || txt.contains("ngôi sao") || txt.contains("ngoi sao") || txt.contains("dien vien")) return PersonBrowseMenuItem(
            label = label,
            menuId = 0
        )
        // Each listType and filterSlug pair becomes part of the VideoList route and slug.
        if (txt.contains("chiếu rạp") || txt.contains("chieu rap")) return VideoList(
            listType = "in_cinema",
            filterSlug = "1",
            label = label,
            menuId = 0
        )
        if (txt.contains("nổi bật") || txt.contains("noi bat")) return VideoList(
            listType = "is_featured",
            filterSlug = "1",
            label = label,
            menuId = 0
        )
        if (txt.contains("xem nhiều") || txt.contains("xem nhieu")) return VideoList(
            listType = "sort",
            filterSlug = "view",
            label = label,
            menuId = 0
        )
        if (txt.contains("phim mới") || txt.contains("phim moi") || txt.contains("danh sách phim") || txt.contains("danh sach phim")) return VideoList(
            listType = "sort",
            filterSlug = "latest",
            label = label,
            menuId = 0
        )
        if (txt.contains("đánh giá cao") || txt.contains("danh gia cao")) return VideoList(
            listType = "sort",
            filterSlug = "likes",
            label = label,
            menuId = 0
        )
        if (txt.contains("đang phát") || txt.contains("dang phat")) return VideoList(
            listType = "release_status",
            filterSlug = "releasing",
            label = label,
            menuId = 0
        )
        if (txt.contains("hoàn thành") || txt.contains("hoan thanh")) return VideoList(
            listType = "release_status",
            filterSlug = "completed",
            label = label,
            menuId = 0
        )
        if (txt.contains("chưa ra") || txt.contains("chua ra") || txt.contains("sắp chiếu") || txt.contains("sap chieu")) return VideoList(
            listType = "release_status",
            filterSlug = "upcoming",
            label = label,
            menuId = 0
        )
        // "short" must appear together with one of the four words; "short" on its own falls
        // through to the remaining checks.
        if (txt.contains("short") && (txt.contains("drama")
                    || txt.contains("video")
                    || txt.contains("movie")
                    || txt.contains("phim"))
        ) return ShortFeedMenuItem(
            menuId = 0,
            listType = "category",
            filterSlug = "short-drama",
            label = label
        )
        if (txt.contains("lịch chiếu") || txt.contains("lich chieu") || txt.contains("schedule")) {
            return ScheduleMenuItem(label = label)
        }
        // This returns the shared settings instance, which arrangeMenu appends only when none is
        // present.
        if (txt.contains("cài đặt") || txt.contains("cai dat") || txt.contains("settings")) return SettingsNavItem.INSTANCE
        // Labels that match no phrase give null.
        return null
    }

    /**
     * Codes 1 to 7 map to fixed labels. Any other value, including 0 and negatives, gives "?".
     */
    fun labelForCode(code: Int): String {
        when (code) {
            1 -> return "Thứ Hai"
            2 -> return "Thứ Ba"
            3 -> return "Thứ Tư"
            4 -> return "Thứ Năm"
            5 -> return "Thứ Sáu"
            6 -> return "Thứ Bảy"
            7 -> return "Chủ Nhật"
            else -> return "?"
        }
    }
}
