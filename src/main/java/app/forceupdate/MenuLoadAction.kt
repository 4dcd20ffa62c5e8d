/*
 * Builds the app's navigation menu from the site's nav tabs and publishes it, with the site
 * settings, into the update view model's UI state. Site settings and raw nav tabs are fetched
 * concurrently and then joined. Each tab is flattened and given a destination, first from label
 * keywords and then from its URL path. Every destination is rebuilt to carry the source item's id.
 * Only then is loading cleared, after an optional preload pass (first launch) or before a launched
 * background refresh (later launches).
 */
package app.forceupdate

import android.content.Context
import app.network.AppContextHolder
import app.nav.DownloadMenuItem
import app.nav.FallbackMenuItem
import app.nav.FilterMenu
import app.nav.HotNavItem
import app.nav.LibraryMenuItem
import app.nav.NavItem
import app.nav.PersonBrowseMenuItem
import app.nav.PersonDetailTabMenuItem
import app.nav.ScheduleMenuItem
import app.nav.SearchNavItem
import app.nav.SettingsNavItem
import app.nav.ShortFeedMenuItem
import app.nav.TaxonomyBrowseMenuItem
import app.nav.VideoList
import com.velbevo.tvbox.data.dto.MenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URI
import java.util.Locale

/**
 * Must run inside a coroutine scope, because the background refresh is launched into that scope
 * and can outlive this call. When showLoading is true, the splash message and preload run before
 * the menu becomes visible.
 */
@Suppress("unused")
internal suspend fun CoroutineScope.loadMenuAction(
    viewModel: UpdateViewModel,
    showLoading: Boolean
) {
    val repository = viewModel.repository
    val mutableUiState = viewModel.mutableUiState
    // Both loads start before either is awaited, so they run in parallel. An exception from either
    // one surfaces at its await and aborts the menu build.
    val settingsDeferred = async { viewModel.siteSettingsLoader() }
    val navTabsDeferred = async { LoadNavTabsJob.run(viewModel) }
    val settings = settingsDeferred.await()
    val rawItems = navTabsDeferred.await()
    
    // With no tabs from the server, the built-in default menu is arranged instead.
    val arranged = if (rawItems.isEmpty()) {
        FilterMenu.arrangeMenu(FilterMenu.buildDefaultMenu())
    } else {
        // Nesting is reduced to one level: a tab with children is replaced by those children, and
        // a tab without children is kept as is.
        val flatItems = mutableListOf<MenuItem>()
        for (item in rawItems) {
            val children = item.children.orEmpty()
            if (children.isNotEmpty()) {
                for (child in children) {
                    // A child with a blank label takes its parent's label. For example, parent
                    // "Phim" with a child labelled " " yields a child labelled "Phim".
                    val finalLabel = child.label.trim().ifBlank { item.label.trim() }
                    flatItems.add(child.copy(label = finalLabel))
                }
            } else {
                flatItems.add(item)
            }
        }
        
        // Items that resolve to nothing are dropped, so the result can be shorter than flatItems.
        val corrected = flatItems.mapNotNull { item ->
            val label = item.label.trim()
            // Blank labels are discarded before any matching, so an item with only a URL never
            // reaches the menu.
            if (label.isBlank()) return@mapNotNull null
            
            val rawUrl = item.url.trim()
            // Lower-casing with Locale.ROOT keeps the keyword checks independent of the device
            // locale.
            val normalizedLabel = label.lowercase(Locale.ROOT).trim()
            
            // Label keywords are checked before the URL, so a matching label overrides whatever
            // the item's URL points to.
            val handledItem: NavItem? = when {
                // A label containing either the accented or the unaccented keyword opens the
                // library history tab.
                normalizedLabel.contains("lịch sử") || normalizedLabel.contains("lich su") -> LibraryMenuItem(tab = "history", label = label)
                // These keywords open the library's "later" tab.
                normalizedLabel.contains("xem sau") || normalizedLabel.contains("xem sau") ||
                normalizedLabel.contains("yeu thich") || normalizedLabel.contains("phim xem thích") -> {
                    LibraryMenuItem(tab = "later", label = label)
                }
                // These keywords open the taxonomy browser for the kind taxonomy.
                normalizedLabel.contains("kieu phim") || normalizedLabel.contains("kiểu phim") || normalizedLabel.contains("kieu phim") -> {
                    TaxonomyBrowseMenuItem(taxonomyType = "kind", label = label)
                }
                // These keywords open the category browser.
                normalizedLabel.contains("the loai") || normalizedLabel.contains("thể loại") || normalizedLabel.contains("the loai") ||
                normalizedLabel.contains("danh mục") || normalizedLabel.contains("danh muc") -> {
                    TaxonomyBrowseMenuItem(taxonomyType = "category", label = label)
                }
                else -> {
                    // Only the path plus query of the URL is matched below. A blank URL is treated
                    // as the root path.
                    val path = if (rawUrl.isBlank()) {
                        "/"
                    } else {
                        runCatching {
                            // Relative URLs get a scheme and host prepended so URI can split them.
                            // The host is discarded, since only path and query are kept. If
                            // parsing throws, for example on a URL containing a space, the trimmed
                            // raw URL is used as the path unchanged.
                            val absolute = if (rawUrl.contains("://")) rawUrl else "https://placeholder" + rawUrl
                            val uri = URI(absolute)
                            val query = uri.query?.let { "?$it" } ?: ""
                            ((uri.path ?: "") + query).ifBlank { "/" }
                        }.getOrDefault(rawUrl)
                    }
                    when {
                        // Root and fragment-only links carry no route, so the destination comes
                        // from the label alone. This may be null, which is handled after the when.
                        path.isBlank() || path == "/" || path == "#" || path.startsWith("#") -> FilterMenu.itemForLabel(label)
                        // Short-feed paths pick their filter from the query.
                        path == "/short" || path == "/shorts" ||
                            path.startsWith("/short?") || path.startsWith("/shorts?") -> {
                            // Kind is checked before category, so "/shorts?kind=a&category=b"
                            // gives a kind feed. With neither key present, the feed falls back to
                            // the short-drama category.
                            val kind = FilterMenu.findQueryValue(path, "kind")
                            val category = FilterMenu.findQueryValue(path, "category")
                            when {
                                kind != null -> ShortFeedMenuItem(listType = "kind", filterSlug = kind, label = label)
                                category != null -> ShortFeedMenuItem(listType = "category", filterSlug = category, label = label)
                                else -> ShortFeedMenuItem(listType = "category", filterSlug = "short-drama", label = label)
                            }
                        }
                        // Any path ending in "/search", or starting with "/tim-kiem", maps to the
                        // shared search item.
                        path == "/search" || path.endsWith("/search") || path.startsWith("/tim-kiem") -> SearchNavItem.INSTANCE
                        // Exact schedule paths, or the same paths followed by a query, map to the
                        // schedule screen.
                        path == "/lich-chieu-phim" || path == "/lich-chieu" || 
                        path == "/schedule" ||
                        path.startsWith("/lich-chieu-phim?") || path.startsWith("/lich-chieu?") || path.startsWith("/schedule?") -> ScheduleMenuItem(label = label)
                        // A path containing "/top-views" anywhere counts as the hot list.
                        path == "/hot" || path.contains("/top-views") -> HotNavItem.INSTANCE

                        // ── Movie listing: the first matching query filter wins ──
                        path.startsWith("/phim") -> run {
                            // The checks run in a fixed order and stop at the first query key that
                            // findQueryValue reports. For example, "/phim?sort=top&category=x"
                            // gives a sort list, not a category list.
                            FilterMenu.findQueryValue(path, "sort")?.let {
                                return@run VideoList(listType = "sort", filterSlug = it, label = label)
                            }
                            FilterMenu.findQueryValue(path, "release_status")?.let {
                                return@run VideoList(listType = "release_status", filterSlug = it, label = label)
                            }
                            // These two flags count only when their value is exactly "1". Any
                            // other value falls through to the later keys.
                            if (FilterMenu.findQueryValue(path, "in_cinema") == "1") {
                                return@run VideoList(listType = "in_cinema", filterSlug = "1", label = label)
                            }
                            if (FilterMenu.findQueryValue(path, "is_featured") == "1") {
                                return@run VideoList(listType = "is_featured", filterSlug = "1", label = label)
                            }
                            FilterMenu.findQueryValue(path, "category")?.let {
                                return@run VideoList(listType = "category", filterSlug = it, label = label)
                            }
                            FilterMenu.findQueryValue(path, "kind")?.let {
                                return@run VideoList(listType = "kind", filterSlug = it, label = label)
                            }
                            FilterMenu.findQueryValue(path, "country")?.let {
                                return@run VideoList(listType = "country", filterSlug = it, label = label)
                            }
                            FilterMenu.findQueryValue(path, "tag")?.let {
                                return@run VideoList(listType = "tag", filterSlug = it, label = label)
                            }
                            // A bare listing path with no recognised query defaults to the latest
                            // sort. For example, "/phim/" trims to "/phim".
                            if (path.substringBefore('?').trimEnd('/') == "/phim") {
                                return@run VideoList(listType = "sort", filterSlug = "latest", label = label)
                            }
                            // Other "/phim…" paths try the label first and otherwise also default
                            // to the latest sort.
                            FilterMenu.itemForLabel(label) ?: VideoList(listType = "sort", filterSlug = "latest", label = label)
                        }
                        // Checked before the exact "/ngoi-sao" and "/dien-vien" matches below. A
                        // bare prefix leaves an empty slug, which shows the person browser.
                        path.startsWith("/ngoi-sao/") || path.startsWith("/dien-vien/") -> {
                            // Example: "/dien-vien/a/b?x=1" becomes "dien-vien/a/b", then "a/b",
                            // then "b". For "/ngoi-sao/" the trim leaves "ngoi-sao", which has no
                            // "/", so substringAfter returns "".
                            val personSlug = path
                                .substringBefore('?')
                                .trim('/')
                                .substringAfter('/', "")
                                .substringAfterLast('/')
                                .trim()
                            // An empty slug opens the person browser rather than a detail tab.
                            if (personSlug.isBlank()) {
                                PersonBrowseMenuItem(label = label)
                            } else {
                                PersonDetailTabMenuItem(personSlug = personSlug, label = label)
                            }
                        }
                        // Only the exact bare paths, or the same paths followed by a query, reach
                        // this branch, because "/ngoi-sao/" prefixes were taken above.
                        path == "/ngoi-sao" || path == "/dien-vien" ||
                        path.startsWith("/ngoi-sao?") || path.startsWith("/dien-vien?") -> PersonBrowseMenuItem(label = label)
                        // Each of these prefixes takes the rest of the path, up to any query, as
                        // the slug. Slashes around it are trimmed, so "/quoc-gia/vn/" gives "vn".
                        // An empty slug is passed through as is.
                        path.startsWith("/quoc-gia/") -> VideoList(listType = "country", filterSlug = path.substringAfter("/quoc-gia/").substringBefore("?").trim('/'), label = label)
                        path.startsWith("/dinh-dang/") -> VideoList(listType = "format", filterSlug = path.substringAfter("/dinh-dang/").substringBefore("?").trim('/'), label = label)
                        path.startsWith("/may-chu/") -> VideoList(listType = "server", filterSlug = path.substringAfter("/may-chu/").substringBefore("?").trim('/'), label = label)
                        path.startsWith("/tag/") -> VideoList(listType = "tag", filterSlug = path.substringAfter("/tag/").substringBefore("?").trim('/'), label = label)
                        path.startsWith("/nam-san-xuat/") -> VideoList(listType = "year", filterSlug = path.substringAfter("/nam-san-xuat/").substringBefore("?").trim('/'), label = label)

                        // ── Thể loại (category) ──
                        path.startsWith("/category/") -> {
                            // "/category/" with nothing after it gives an empty slug, which opens
                            // the category browser instead of a list.
                            val slug = path.substringAfter("/category/").substringBefore("?").trim('/')
                            if (slug.isBlank()) {
                                TaxonomyBrowseMenuItem(taxonomyType = "category", label = label)
                            } else {
                                VideoList(listType = "category", filterSlug = slug, label = label)
                            }
                        }
                        // ── Kiểu phim (kind) ──
                        path.startsWith("/kind/") -> {
                            // Same rule as for categories: an empty slug opens the kind browser.
                            val slug = path.substringAfter("/kind/").substringBefore("?").trim('/')
                            if (slug.isBlank()) {
                                TaxonomyBrowseMenuItem(taxonomyType = "kind", label = label)
                            } else {
                                VideoList(listType = "kind", filterSlug = slug, label = label)
                            }
                        }
                        // This must stay before the broader "/the-loai" prefix check below, or
                        // slugged paths would open the browser instead of a list.
                        path.startsWith("/the-loai/") -> {
                            val slug = path.substringAfter("/the-loai/").substringBefore("?").trim('/')
                            if (slug.isBlank()) {
                                TaxonomyBrowseMenuItem(taxonomyType = "category", label = label)
                            } else {
                                VideoList(listType = "category", filterSlug = slug, label = label)
                            }
                        }
                        // Also catches "/the-loai" with no trailing slash or with a query, since
                        // the slugged form was handled just above.
                        path.startsWith("/the-loai") || path == "/browse" || path == "/category" ||
                        path == "/danh-muc" || path.startsWith("/danh-muc/") -> {
                            TaxonomyBrowseMenuItem(taxonomyType = "category", label = label)
                        }
                        // Ordered before the bare "/kieu-phim" prefix for the same reason as the
                        // category pair.
                        path.startsWith("/kieu-phim/") -> {
                            val slug = path.substringAfter("/kieu-phim/").substringBefore("?").trim('/')
                            if (slug.isBlank()) {
                                TaxonomyBrowseMenuItem(taxonomyType = "kind", label = label)
                            } else {
                                VideoList(listType = "kind", filterSlug = slug, label = label)
                            }
                        }
                        path.startsWith("/kieu-phim") || path == "/kind" -> {
                            TaxonomyBrowseMenuItem(taxonomyType = "kind", label = label)
                        }

                        // ── Library ──
                        path.contains("/history") || path.endsWith("/lich-su") -> LibraryMenuItem(tab = "history", label = label)
                        // Substring matches here accept these words anywhere in the path, not only
                        // as a prefix.
                        path.contains("watch-later") || path.contains("xem-sau") -> LibraryMenuItem(tab = "later", label = label)
                        path.contains("/download") || path.contains("tai-xuong") -> DownloadMenuItem(label = label)
                        path.startsWith("/library/history") || path == "/library/history" -> LibraryMenuItem(tab = "history", label = label)
                        path.startsWith("/library/later") || path == "/library/later" -> LibraryMenuItem(tab = "later", label = label)
                        path.startsWith("/library") -> {
                            // When "/library/" is absent, substringAfter returns the whole path,
                            // so "/library" trims to "library". Any tab value other than "later",
                            // including "library", opens history.
                            val tabVal = path.substringAfter("/library/", path).substringBefore("?").trim('/')
                            LibraryMenuItem(tab = if (tabVal == "later") "later" else "history", label = label)
                        }

                        // ── Settings ──
                        path == "/settings" || path.startsWith("/settings/") || path == "/cai-dat" || path.startsWith("/cai-dat/") -> SettingsNavItem.INSTANCE

                        // ── Query-param fallback ──
                        else -> {
                            // Unrecognised paths can still resolve through their query. Category
                            // wins over kind when both are present. Otherwise the label decides,
                            // possibly yielding null.
                            val category = FilterMenu.findQueryValue(path, "category")
                            val kind = FilterMenu.findQueryValue(path, "kind")
                            when {
                                category != null -> VideoList(listType = "category", filterSlug = category, label = label)
                                kind != null -> VideoList(listType = "kind", filterSlug = kind, label = label)
                                else -> FilterMenu.itemForLabel(label)
                            }
                        }
                    }
                }
            }

            // Nulls from the label lookup fall back to one more label lookup and finally to a
            // generic fallback item, so every non-blank item yields a destination.
            val resolvedDest = handledItem ?: FilterMenu.itemForLabel(label) ?: FallbackMenuItem(label = label)
            // Rebuild the destination so it carries the menu item's id
            val id = item.id
            // Types not listed, such as the search, hot and settings singletons, are returned
            // unchanged and carry no id.
            when (resolvedDest) {
                is TaxonomyBrowseMenuItem -> TaxonomyBrowseMenuItem(id, resolvedDest.taxonomyType, resolvedDest.label)
                is VideoList -> VideoList(id, resolvedDest.listType, resolvedDest.filterSlug, resolvedDest.label)
                is LibraryMenuItem -> LibraryMenuItem(id, resolvedDest.tab, resolvedDest.label)
                is DownloadMenuItem -> DownloadMenuItem(resolvedDest.label, id)
                is PersonBrowseMenuItem -> PersonBrowseMenuItem(resolvedDest.label, id)
                is PersonDetailTabMenuItem -> PersonDetailTabMenuItem(id, resolvedDest.personSlug, resolvedDest.label)
                is ShortFeedMenuItem -> ShortFeedMenuItem(id, resolvedDest.listType, resolvedDest.filterSlug, resolvedDest.label)
                is ScheduleMenuItem -> ScheduleMenuItem(resolvedDest.label, id)
                is FallbackMenuItem -> FallbackMenuItem(resolvedDest.label, id)
                else -> resolvedDest
            }
        }
        
        // If every item was dropped for a blank label, the default menu is used, so the arranged
        // menu is never built from an empty list.
        val finalList = if (corrected.isEmpty()) FilterMenu.buildDefaultMenu() else corrected
        FilterMenu.arrangeMenu(finalList)
    }
    
    // Settings are published before the optional preload, so anything showing them during the
    // splash already has them.
    mutableUiState.update { it.copy(settings = settings) }
    
    if (showLoading) {
        // The splash message is shown only on the loading path.
        mutableUiState.update { it.copy(splashMessage = "Đang tải dữ liệu trước...") }
        // The preload is capped at 45 seconds. On timeout withTimeoutOrNull returns null, and the
        // code continues as if the preload had finished.
        withTimeoutOrNull(45_000L) { PreloadJob.run(viewModel) }
        // The warm-up flag is written whether the preload completed or timed out. apply() writes
        // asynchronously.
        AppContextHolder.context().getSharedPreferences("app_launch", Context.MODE_PRIVATE)
            .edit().putBoolean("initial_warmup_completed", true).apply()
    }
    
    // Loading is cleared and the menu published in one update, so observers never see
    // loading=false with stale tabs.
    mutableUiState.update {
        it.copy(
            loading = false,
            settings = settings,
            navTabs = arranged
        )
    }
    
    // Without a preload, the refresh runs as a child of the caller's scope. This function returns
    // without waiting for it.
    if (!showLoading) {
        launch { RefreshJob.run(viewModel) }
    }
}
