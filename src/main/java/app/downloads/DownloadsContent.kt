/*
 * Lays out the downloads screen in two bands sized from the available height. The selected entry's
 * backdrop, details and actions fill the top band, and the storage card and the current page of
 * downloads fill the bottom one. Focus moves between three requesters: the nav bar, the action
 * chip of the selected entry and the row. Up from the row goes to the action chip when an entry is
 * selected, otherwise to the nav bar. A focused card is reported to selectedKey as
 * "video-episode", the same form downloadItems uses for item keys. DownloadRow receives
 * restoreIndex, and onFocusRestored sets it back to null.
 */
package app.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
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
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cache.DownloadEntry
import app.tv.ui.ChipButton
import app.tv.ui.NavTab
import app.tv.ui.RoundedButton
import app.tv.ui.TopBar
import app.tv.ui.VideoCard
import app.tv.ui.theme.Background
import app.tv.ui.theme.ScreenPaddingHorizontal
import app.tv.ui.theme.TextPrimary
import app.tv.ui.theme.TextSecondary
import coil.compose.AsyncImage
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * The downloads screen body: the upper 60% shows the selected download's backdrop, title, status
 * and actions under the top bar; the lower 40% the storage card and the row of downloads.
 */
@Composable
internal fun DownloadsContent(
    density: Density,
    backdropUrl: String,
    listFocusRequester: FocusRequester,
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    navFocusRequester: FocusRequester,
    uiState: State<DownloadUiState>,
    title: String,
    selectedEntry: DownloadEntry?,
    viewModel: DownloadsViewModel,
    actionFocusRequester: FocusRequester,
    onPlayOffline: (DownloadEntry) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    restoreIndex: MutableState<Int?>,
    previousCount: MutableState<Int>,
    selectedKey: MutableState<String?>,
) {
    // Reading the State's value here subscribes this composable, so a change in the download list
    // or the page recomposes the whole body.
    val state = uiState.value
    // One click action is built here and shared by the action chip and the row, so both handle an
    // entry the same way.
    val onEntryClick = entryClickAction(onPlayOffline, onVideoClick)
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val topHeight = maxHeight * 0.6f
        val bottomHeight = maxHeight * 0.4f
        // The card height is the bottom band minus 96 dp, clamped to 72 to 180 dp. For a 540 dp
        // height the band is 216, giving a 120 dp card about 213 dp wide. A 400 dp height gives
        // 64, which is raised to 72. A 900 dp height gives 264, which is capped at 180.
        val cardHeight = (bottomHeight - 96.dp).coerceIn(72.dp, 180.dp)
        Column(modifier = Modifier.fillMaxSize()) {
            // clipToBounds keeps the cropped backdrop inside the top band.
            Box(modifier = Modifier.fillMaxWidth().height(topHeight).clipToBounds()) {
                // With a blank URL no image is loaded, but the gradient still draws over the
                // background.
                if (backdropUrl.isNotBlank()) {
                    AsyncImage(backdropUrl, title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                // Fades the backdrop into the background below the text.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        Brush.verticalGradient(
                            listOf(Background.copy(alpha = 0.85f), Color.Transparent, Background),
                            endY = with(density) { topHeight.toPx() },
                        ),
                    ),
                )
                Column(modifier = Modifier.fillMaxSize()) {
                    // Down from the top bar targets the action chip only when an entry is
                    // selected, because that chip and its requester exist only then.
                    TopBar(
                        siteName, logoUrl, navTabs, selectedNavKey, onSelectTab,
                        focusRequester = navFocusRequester,
                        downFocusRequester = if (selectedEntry != null) actionFocusRequester else null,
                    )
                    // The text column is limited to 55% of the width, which leaves the right side
                    // of the backdrop uncovered.
                    Column(
                        modifier = Modifier.fillMaxWidth(0.55f).padding(horizontal = ScreenPaddingHorizontal),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(text = title, color = TextPrimary, style = MaterialTheme.typography.headlineSmall)
                        // Without a selection only the title is shown, and there are no chips to
                        // focus.
                        if (selectedEntry != null) {
                            Text(
                                text = entrySubtitle(selectedEntry),
                                color = TextSecondary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // A failed download is retried; any other opens (completed: plays).
                                if (selectedEntry.status == "error") {
                                    ChipButton("Thử lại", retryDownloadAction(viewModel, selectedEntry), Modifier.focusRequester(actionFocusRequester))
                                } else {
                                    ChipButton(
                                        if (selectedEntry.isCompleted) "Xem" else "Mở phim",
                                        { onEntryClick(selectedEntry) },
                                        Modifier.focusRequester(actionFocusRequester),
                                    )
                                }
                                // The delete chip has no requester, so moving down or up always
                                // lands on the first chip.
                                ChipButton("Xóa", deleteDownloadAction(viewModel, selectedEntry))
                            }
                        }
                    }
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth().height(bottomHeight),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Box(modifier = Modifier.padding(horizontal = ScreenPaddingHorizontal)) {
                    StorageCard(state)
                }
                // The empty text depends on the whole download list, not on the current page.
                if (state.downloads.isEmpty()) {
                    Text(
                        text = "Chưa có video tải về",
                        color = TextSecondary,
                        modifier = Modifier.padding(horizontal = ScreenPaddingHorizontal),
                    )
                } else {
                    // Only the current page's entries are shown. A see-more card is offered only
                    // while page < pageCount: on page 1 of 3 the card is there, on page 3 of 3 it
                    // is not.
                    DownloadRow(
                        entries = state.currentPageItems(),
                        cardWidth = cardHeight * 16f / 9f,
                        cardHeight = cardHeight,
                        upFocusRequester = listFocusRequester,
                        restoreIndex = restoreIndex.value,
                        onFocusRestored = { restoreIndex.value = null },
                        onMoreClick = if (state.page < state.pageCount()) viewModel::nextPage else null,
                        onUp = { (if (selectedEntry != null) actionFocusRequester else navFocusRequester).requestFocus() },
                        onEntryFocused = { selectedKey.value = "${it.videoSlug}-${it.episodeSlug}" },
                        onEntryClick = onEntryClick,
                    )
                }
            }
        }
    }
}

/**
 * The episode label with the status: "Tập 3 42%" while downloading, "Tập 3 ⏸ 42%" paused,
 * "Tập 3 ✓" completed, "Tập 3 ✗" failed.
 */
private fun entrySubtitle(entry: DownloadEntry): String {
    // A blank episode name falls back to the slug: an empty name with slug "tap-3" and status
    // "completed" gives "tap-3 ✓". An unknown status shows the bare label.
    val label = entry.episodeName.ifBlank { entry.episodeSlug }
    return when (entry.status) {
        "downloading" -> "$label ${entry.progressPercent}%"
        "completed" -> "$label \u2713"
        "paused" -> "$label \u23f8 ${entry.progressPercent}%"
        "error" -> "$label \u2717"
        else -> label
    }
}

/**
 * The download cards, keyed "video-episode", then the "see more" card when onMoreClick is set.
 * The card at restoreIndex (the see-more card when it equals entryCount) takes itemFocusRequester;
 * otherwise card 0 takes upFocusRequester. Up on any card calls onUp.
 */
internal fun LazyListScope.downloadItems(
    entries: List<DownloadEntry>,
    onMoreClick: (() -> Unit)?,
    restoreIndex: Int?,
    itemFocusRequester: FocusRequester,
    upFocusRequester: FocusRequester,
    onEntryFocused: (DownloadEntry) -> Unit,
    onUp: () -> Unit,
    onEntryClick: (DownloadEntry) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    entryCount: Int,
) {
    // Up on key-down calls onUp and returns true, which consumes the event so the default move
    // does not also run. Every other key passes through. One modifier is shared by all the cards
    // and by the see-more card.
    val upKey = Modifier.onPreviewKeyEvent { event ->
        (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp).also { if (it) onUp() }
    }
    // The keys must be unique within the list. Two entries with the same video and episode slugs
    // would collide, and the lazy list does not allow that.
    items(count = entries.size, key = { "${entries[it].videoSlug}-${entries[it].episodeSlug}" }) { index ->
        val entry = entries[index]
        // Each card remembers its own requester. Cards that are neither the restore target nor
        // card 0 use it.
        val ownRequester = remember { FocusRequester() }
        // The restore target is checked first. When restoreIndex is 0, card 0 takes
        // itemFocusRequester instead of upFocusRequester.
        val requester = when {
            restoreIndex == index -> itemFocusRequester
            index == 0 -> upFocusRequester
            else -> ownRequester
        }
        // A VideoItem is built from the entry so the shared card can draw it. The entry's thumb
        // serves as both thumb and poster.
        VideoCard(
            VideoItem(id = entry.videoId, title = entry.title, slug = entry.videoSlug, thumb = entry.thumb, poster = entry.thumb),
            { onEntryClick(entry) },
            Modifier.focusRequester(requester).onFocusChanged { if (it.isFocused) onEntryFocused(entry) }.then(upKey),
            null,
            entrySubtitle(entry),
            false,
            cardWidth,
            cardHeight,
            0.dp,
            true,
        )
    }
    // The see-more card is added after the entries and only when onMoreClick is set.
    if (onMoreClick != null) {
        item(key = "see-more") {
            val ownRequester = remember { FocusRequester() }
            // entryCount is the index just past the last entry. With 10 entries on the page, a
            // restoreIndex of 10 sends focus to this card.
            val requester = if (restoreIndex == entryCount) itemFocusRequester else ownRequester
            // upKey is attached here too, so Up from see-more leaves the row the same way it does
            // from a card.
            RoundedButton(onMoreClick, cardWidth, cardHeight, 0.dp, Modifier.focusRequester(requester).then(upKey))
        }
    }
}
