/*
 * Renders a D-pad library screen that shows either the watch history or the watch-later list,
 * chosen by section. The screen has a hero banner for the selected entry, remove and clear
 * actions, a page label, and a horizontal row of cards. LibraryScreen reads both lists from a
 * shared DetailViewModel and passes the current slice to PagedList. PagedList handles scrolling,
 * sends the up key back to the hero, and restores focus to a requested index. Focus also flows
 * back up: a focused card records its slug, and that slug picks the hero entry and the target of
 * the remove chip. Clicking a card records its index, so focus can return to that card when the
 * number of shown entries changes.
 */
package app.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.tv.ui.ChipButton
import app.tv.ui.NavTab
import app.tv.ui.SiteNavBar
import app.tv.ui.TopBar
import app.tv.ui.VideoCard
import app.tv.ui.watchProgressText
import app.tv.ui.theme.MutedText
import app.tv.ui.theme.RowContentPadding
import app.tv.ui.theme.ScreenHorizontalPadding
import app.downloads.ViewModelFactory

import coil.compose.AsyncImage

import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry

/**
 * Centres the title above a muted subtitle and fills the available space, keeping 48dp clear at
 * the top. LibraryScreen uses it as the placeholder when the current slice has no entries.
 */
@Composable
fun SectionHeader(title: String, subtitle: String) {
    Box(
        modifier = Modifier.fillMaxSize().padding(top = 48.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = title, style = MaterialTheme.typography.titleLarge)
            Text(text = subtitle, modifier = Modifier.padding(top = 8.dp), color = MutedText)
        }
    }
}

/**
 * Lays out items as fixed-size cards in a horizontal lazy row, followed by an optional arrow card
 * that calls onSeeMore. The first card carries the caller's focusRequester, so the caller can move
 * focus into the row. Pressing up on any item card calls onNavigateUp. A non-null selectedIndex
 * makes the row scroll to that card, focus it and call onFocusRestored, and an index equal to the
 * item count means the arrow card.
 */
@Composable
fun PagedList(
    items: List<Any>,
    cardWidth: Dp,
    cardHeight: Dp,
    focusRequester: FocusRequester,
    selectedIndex: Int?,
    onFocusRestored: () -> Unit,
    onSeeMore: (() -> Unit)?,
    onNavigateUp: () -> Unit,
    onItemClick: (Int) -> Unit,
    itemContent: @Composable (index: Int, focused: Boolean, onClick: () -> Unit) -> Unit,
) {
    val listState = rememberLazyListState()
    // Attached only to the card at selectedIndex, so requesting it focuses exactly the card being
    // restored.
    val restoreFocus = remember { FocusRequester() }
    val size = items.size
    // The trailing "see more" card counts as one more item.
    val totalCount = items.size + if (onSeeMore != null) 1 else 0
    // Re-runs when the requested index, the item count or the presence of the arrow card changes,
    // since each can move or create the target. An out-of-range request is dropped without calling
    // onFocusRestored, so the caller's request stays set. For example, with 20 items and an arrow
    // card totalCount is 21, so index 20 is the arrow card and index 21 is ignored.
    LaunchedEffect(selectedIndex, items.size, onSeeMore != null) {
        val index = selectedIndex ?: return@LaunchedEffect
        if (index !in 0 until totalCount) return@LaunchedEffect
        // Scrolling first brings the target card into the composed range, which is where its
        // restoreFocus modifier is attached.
        listState.scrollToItem(index)
        restoreFocus.requestFocus()
        onFocusRestored()
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding),
        state = listState,
        contentPadding = PaddingValues(RowContentPadding, 4.dp, RowContentPadding, 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Item cards take positions 0 until size, so each index matches the position in items and
        // in the caller's current slice.
        this.items(size) { index ->
            var focused by remember { mutableStateOf(false) }
            var modifier: Modifier = Modifier.size(cardWidth, cardHeight)
            // Card 0 can carry both requesters when it is also the restore target, and each
            // requester works on its own.
            if (index == 0) modifier = modifier.focusRequester(focusRequester)
            if (index == selectedIndex) modifier = modifier.focusRequester(restoreFocus)
            // The card inside is the focus and click target; the box sees its focus.
            Box(
                modifier = modifier
                    .onFocusChanged { focused = it.hasFocus }
                    .onPreviewKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                            // The up key is consumed in the preview pass, before the card handles
                            // it, so focus goes wherever onNavigateUp sends it; every other key
                            // passes through.
                            onNavigateUp()
                            true
                        } else {
                            false
                        }
                    },
            ) {
                // The click passed to the content is bound to this index, so onItemClick receives
                // a position rather than an item.
                itemContent(index, focused) { onItemClick(index) }
            }
        }
        if (onSeeMore != null) {
            item {
                var modifier: Modifier = Modifier.size(cardWidth, cardHeight)
                // The arrow card sits at position size, so selectedIndex == size is how a caller
                // targets it.
                if (selectedIndex == size) modifier = modifier.focusRequester(restoreFocus)
                Box(
                    modifier = modifier.clickable { onSeeMore() },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Filled.ArrowForward, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Shows the history list when section is "history" and the watch-later list for any other value.
 * The view model is keyed "library-shared", so callers in the same owner that use this key share
 * one instance and its state.
 */
@Composable
fun LibraryScreen(
    section: String,
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onResume: (WatchEntry) -> Unit,
    viewModel: DetailViewModel = viewModel(
        key = "library-shared",
        factory = ViewModelFactory(LocalContext.current.applicationContext, 1),
    ),
) {
    val state by viewModel.state.collectAsState()
    val isHistory = section == "history"
    val density = LocalDensity.current
    val heroFocus = remember { FocusRequester() }
    val emptyFocus = remember { FocusRequester() }
    val rowFocus = remember { FocusRequester() }
    // Kept by slug, so the selection follows the entry itself rather than a position when the list
    // changes.
    val selectedHistorySlug = remember { mutableStateOf<String?>(null) }
    val selectedLaterSlug = remember { mutableStateOf<String?>(null) }
    // Falls back to the first loaded entry when nothing is selected or the selection is gone.
    val historyEntry = selectedHistorySlug.value?.let { slug ->
        state.currentHistoryItems().firstOrNull { it.videoSlug == slug }
    } ?: state.currentHistoryItems().firstOrNull()
    val laterEntry = selectedLaterSlug.value?.let { slug ->
        state.currentLaterItems().firstOrNull { it.videoSlug == slug }
    } ?: state.currentLaterItems().firstOrNull()
    // The effect below sets this to a bundled drawable resource URI after the first composition,
    // so the first frame's fallback is not yet that image.
    val heroFallback = remember { mutableStateOf("") }
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        heroFallback.value = "android.resource://${context.packageName}/drawable/library_hero"
    }
    // A missing entry, or one whose hero URL is blank, falls back to the bundled image.
    val heroUrl = if (isHistory) {
        historyEntry?.heroDisplayUrl()?.ifBlank { null } ?: heroFallback.value
    } else {
        laterEntry?.heroDisplayUrl()?.ifBlank { null } ?: heroFallback.value
    }
    val title = if (isHistory) historyEntry?.title ?: "" else laterEntry?.title ?: ""
    // Only history entries carry progress; a watch-later hero shows just its title.
    val progressText = if (isHistory && historyEntry != null) {
        watchProgressText(
            historyEntry.episodeName,
            historyEntry.watchedPercent,
            historyEntry.remainingMs,
            historyEntry.isMostlyWatched(),
        )
    } else {
        null
    }
    val pendingFocusIndex = remember { mutableStateOf<Int?>(null) }
    // A value of -1 means no card has been clicked yet, so a change in size schedules no restore.
    val lastFocusedIndex = remember { mutableStateOf(-1) }
    val size = (if (isHistory) state.currentHistoryItems() else state.currentLaterItems()).size
    // When the shown count changes, focus is queued for the last clicked card, clamped to the new
    // last index. For example, clicking index 25 of 40 and then showing 20 entries queues index
    // 19.
    LaunchedEffect(size) {
        val last = lastFocusedIndex.value
        if (last >= 0 && size > 0) {
            pendingFocusIndex.value = last.coerceAtMost(size - 1)
        }
    }
    // More pages exist while the page number is below the page count. With 45 entries on page 1
    // the check is 1 < 3, so the arrow card appears.
    val hasMore = if (isHistory) {
        state.historyPage < state.historyPageCount()
    } else {
        state.laterPage < state.laterPageCount()
    }
    // hasAny checks the whole list and decides whether the hero and actions appear; empty checks
    // the current slice and chooses between the placeholder and the card row.
    val hasAny = if (isHistory) state.history.isNotEmpty() else state.watchLater.isNotEmpty()
    val empty = (if (isHistory) state.currentHistoryItems() else state.currentLaterItems()).isEmpty()
    val label = if (isHistory) "Lịch sử xem" else "Xem sau"
    // A label appears only when the active list has more than one page. For example, 45 history
    // entries on page 2 give a label reading 2 of 3, while a one-page list of either kind gets
    // null.
    val pageLabel = if (isHistory && state.historyPageCount() > 1) {
        "Trang ${state.historyPage} / ${state.historyPageCount()}"
    } else if (isHistory || state.laterPageCount() <= 1) {
        null
    } else {
        "Trang ${state.laterPage} / ${state.laterPageCount()}"
    }
    // Once the list has loaded, the shown entries' thumbnails are refreshed from their details.
    LaunchedEffect(isHistory, hasAny) {
        // The effect is keyed on the section and hasAny. It therefore runs on entering a section
        // that has entries, and again when a list goes from empty to non-empty, but not when
        // another page is shown.
        if (hasAny) {
            val shown = if (isHistory) state.currentHistoryItems().map { it.videoSlug } else state.currentLaterItems().map { it.videoSlug }
            viewModel.refreshThumbnails(shown.distinct())
        }
    }
    SiteNavBar(siteName, logoUrl, navTabs, selectedNavKey, onSelectTab, null) {
        Column(modifier = Modifier.fillMaxSize()) {
            TopBar(siteName, logoUrl, navTabs, selectedNavKey, onSelectTab)
            if (hasAny) {
                // Clicking the hero resumes the selected entry in history, or opens the selected
                // video in watch later; heroFocus is where the card row sends the up key.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp)
                        .focusRequester(heroFocus)
                        .clickable {
                            if (isHistory) {
                                historyEntry?.let(onResume)
                            } else {
                                laterEntry?.let { onVideoClick(it.toVideoItem()) }
                            }
                        },
                ) {
                    AsyncImage(
                        model = heroUrl,
                        contentDescription = title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.matchParentSize(),
                    )
                    // Darkens the image towards the bottom behind the white text. endY is in
                    // pixels, so the 240dp height is converted through the screen density.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(Color.Transparent, Color.Black),
                                    endY = with(density) { 240.dp.toPx() },
                                ),
                            ),
                    )
                    Column(modifier = Modifier.align(Alignment.BottomStart).padding(16.dp)) {
                        Text(text = title, style = MaterialTheme.typography.headlineSmall, color = Color.White)
                        if (progressText != null) {
                            Text(text = progressText, color = Color.White)
                        }
                    }
                }
                // The list's actions: remove the selected entry, or clear the whole list.
                Row(
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The remove chip acts on historyEntry or laterEntry, which is the last
                    // focused card or, failing that, the first shown entry.
                    val removeAction = WatchListActionLambda(isHistory, historyEntry, laterEntry, viewModel, 0)
                    ChipButton(if (isHistory) "Xóa" else "Bỏ lưu", { removeAction() })
                    ChipButton("Xóa tất cả", { if (isHistory) viewModel.clearHistory() else viewModel.clearWatchLater() })
                }
            }
            Text(
                text = label,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 12.dp),
            )
            if (pageLabel != null) {
                Text(
                    text = pageLabel,
                    color = MutedText,
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                )
            }
            if (empty) {
                // Making the placeholder focusable gives the screen a focus target when the slice
                // holds no cards.
                Box(modifier = Modifier.focusRequester(emptyFocus).focusable()) {
                    SectionHeader(title = label, subtitle = pageLabel.orEmpty())
                }
            } else {
                PagedList(
                    items = if (isHistory) state.currentHistoryItems() else state.currentLaterItems(),
                    cardWidth = 220.dp,
                    cardHeight = 124.dp,
                    focusRequester = rowFocus,
                    selectedIndex = pendingFocusIndex.value,
                    onFocusRestored = { pendingFocusIndex.value = null },
                    onSeeMore = if (hasMore) {
                        { if (isHistory) viewModel.nextHistoryPage() else viewModel.nextLaterPage() }
                    } else {
                        // With no further pages there is no arrow card, so PagedList's totalCount
                        // equals the item count.
                        null
                    },
                    onNavigateUp = { heroFocus.requestFocus() },
                    onItemClick = { index ->
                        lastFocusedIndex.value = index
                        if (isHistory) {
                            // The index comes from PagedList positions over this same current
                            // slice, so it is in range for the list read here.
                            onResume(state.currentHistoryItems()[index])
                        } else {
                            onVideoClick(state.currentLaterItems()[index].toVideoItem())
                        }
                    },
                    itemContent = { index, focused, onClick ->
                        if (focused) {
                            // The effect enters composition each time a card gains focus, so the
                            // hero and the remove target follow focus across the row.
                            LaunchedEffect(index) {
                                if (isHistory) {
                                    selectedHistorySlug.value = state.currentHistoryItems()[index].videoSlug
                                } else {
                                    selectedLaterSlug.value = state.currentLaterItems()[index].videoSlug
                                }
                            }
                        }
                        // History cards also show the watched fraction.
                        if (isHistory) {
                            val entry = state.currentHistoryItems()[index]
                            VideoCard(entry.toVideoItem(), onClick, Modifier, entry.progressFraction, width = 220.dp, height = 124.dp, itemSpacing = 0.dp)
                        } else {
                            VideoCard(state.currentLaterItems()[index].toVideoItem(), onClick, Modifier, width = 220.dp, height = 124.dp, itemSpacing = 0.dp)
                        }
                    },
                )
            }
        }
    }
}

/** The watch-later entry as the video the detail screen opens. */
private fun WatchLaterEntry.toVideoItem() =
    VideoItem(id = videoId, title = title, slug = videoSlug, thumb = thumb, poster = thumb)

/** The history entry as the video its card shows. */
private fun WatchEntry.toVideoItem() =
    VideoItem(id = videoId, title = title, slug = videoSlug, thumb = thumb, poster = thumb)
