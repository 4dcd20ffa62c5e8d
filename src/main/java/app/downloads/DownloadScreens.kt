/*
 * Compose UI and actions for a TV downloads screen. DownloadsScreen collects the view model's
 * state, tracks the selected entry by a slug key, picks a backdrop image, and hands focus
 * requesters and restore state to DownloadsContent inside the site nav bar. DownloadRow lays out
 * the entries and an optional trailing card in a lazy row. When given a restore index, it scrolls
 * to that item and requests focus. StorageCard draws the storage usage bar, and
 * deleteDownloadAction stops a matching running download on the store before deleting it through
 * the view model.
 */
package app.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cache.DownloadEntry
import app.cache.CacheUtils
import app.tv.ui.theme.Accent
import app.tv.ui.theme.CardBackground
import app.tv.ui.theme.ProgressTrack
import app.tv.ui.theme.RowContentPadding
import app.tv.ui.theme.ScreenPaddingHorizontal
import app.tv.ui.theme.TextPrimary
import app.tv.ui.theme.TextSecondary
import app.tv.ui.NavTab
import app.tv.ui.SiteNavBar
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.resolveImageUrl
import kotlinx.coroutines.launch

/**
 * Returns a no-op for a null entry. The running download is matched on both slugs from
 * progressFlow. On a match, the store is flagged stopped, its job is cancelled and cleared, and
 * its progress is set to null, all synchronously before the delete coroutine is launched, so
 * progress is already cleared when deletion starts.
 */
internal fun deleteDownloadAction(viewModel: DownloadsViewModel, entry: DownloadEntry?): () -> Unit {
    return {
        if (entry != null) {
            val videoSlug = entry.videoSlug
            val episodeSlug = entry.episodeSlug
            val downloader = viewModel.store
            val current = downloader.progressFlow.value
            // Stop the running download first when it is the one being removed
            if (current != null && current.videoSlug == videoSlug && current.episodeSlug == episodeSlug) {
                downloader.stopped = true
                downloader.job?.cancel()
                downloader.job = null
                downloader._progressFlow.value = null
            }
            // Deletion runs in viewModelScope, so it is not tied to the composable that invoked
            // the action.
            viewModel.viewModelScope.launch {
                viewModel.deleteDownload(videoSlug, episodeSlug)
            }
        }
    }
}

@Composable
fun DownloadRow(
    entries: List<DownloadEntry>,
    cardWidth: Dp,
    cardHeight: Dp,
    upFocusRequester: FocusRequester,
    restoreIndex: Int?,
    onFocusRestored: () -> Unit,
    onMoreClick: (() -> Unit)?,
    onUp: () -> Unit,
    onEntryFocused: (DownloadEntry) -> Unit,
    onEntryClick: (DownloadEntry) -> Unit,
) {
    val listState = rememberLazyListState()
    val itemFocusRequester = remember { FocusRequester() }
    val entryCount = entries.size
    // The optional "more" card sits after the entries
    val itemCount = entries.size + (if (onMoreClick != null) 1 else 0)
    // Re-runs whenever the restore index, the entry count or the presence of the more card
    // changes. A null index returns without calling onFocusRestored, and any other index calls it
    // once, even when out of range. Example: 3 entries plus a more card give itemCount 4, so index
    // 3 scrolls to the more card, while index 4 only reports completion.
    LaunchedEffect(restoreIndex, entries.size, onMoreClick != null) {
        val index = restoreIndex ?: return@LaunchedEffect
        if (index in 0 until itemCount) {
            listState.scrollToItem(index)
            // itemFocusRequester is handed to downloadItems together with restoreIndex, so focus
            // lands on whichever item it is attached to after the scroll.
            itemFocusRequester.requestFocus()
        }
        onFocusRestored()
    }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenPaddingHorizontal),
        state = listState,
        contentPadding = PaddingValues(
            start = RowContentPadding,
            top = 4.dp,
            end = RowContentPadding,
            bottom = 4.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        downloadItems(
            entries = entries,
            onMoreClick = onMoreClick,
            restoreIndex = restoreIndex,
            itemFocusRequester = itemFocusRequester,
            upFocusRequester = upFocusRequester,
            onEntryFocused = onEntryFocused,
            onUp = onUp,
            onEntryClick = onEntryClick,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            entryCount = entryCount,
        )
    }
}

/**
 * The default view model uses a fixed key, so every caller under the same owner gets the same
 * instance.
 */
@Composable
fun DownloadsScreen(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onPlayOffline: (DownloadEntry) -> Unit,
    viewModel: DownloadsViewModel = viewModel(
        key = "download-shared",
        factory = ViewModelFactory(LocalContext.current.applicationContext, 0),
    ),
) {
    val uiState = viewModel.uiState.collectAsState()
    val density = LocalDensity.current
    val navFocusRequester = remember { FocusRequester() }
    val listFocusRequester = remember { FocusRequester() }
    val actionFocusRequester = remember { FocusRequester() }
    // Holds the selection as videoSlug-episodeSlug, and null means nothing has been chosen yet.
    val selectedKey = remember { mutableStateOf<String?>(null) }
    val key = selectedKey.value
    // Falls back to the first download when the selected one is gone
    val selectedEntry = if (key != null) {
        uiState.value.downloads.firstOrNull { "${it.videoSlug}-${it.episodeSlug}" == key }
            ?: uiState.value.downloads.firstOrNull()
    } else {
        uiState.value.downloads.firstOrNull()
    }
    val offlinePath = remember { mutableStateOf("") }
    val context = LocalContext.current
    // Runs once when the screen enters composition. It loads a random featured thumb as the
    // fallback backdrop, using an empty string when none exists, then refreshes the storage
    // figures.
    LaunchedEffect(Unit) {
        val repository = CacheUtils.getStore(context)
        offlinePath.value = repository.randomFeaturedThumb() ?: ""
        viewModel.refreshStorage()
    }
    val backdropUrl = if (selectedEntry != null) {
        // Prefers the landscape thumb and falls back to the plain thumb only when the resolved
        // landscape URL is blank. With no downloads, the offline fallback is used, and it stays
        // empty until the effect above fills it.
        resolveImageUrl(selectedEntry.landscapeThumb).ifBlank { resolveImageUrl(selectedEntry.thumb) }
    } else {
        offlinePath.value
    }
    val title = selectedEntry?.title ?: ""
    val restoreIndex = remember { mutableStateOf<Int?>(null) }
    // Starts at -1 so the first run only records the count. Example: going from 5 downloads to 4
    // sets restoreIndex to 3, the last card. Dropping to 0 sets nothing, and a growing count never
    // moves focus.
    val previousCount = remember { mutableStateOf(-1) }
    val downloadCount = uiState.value.downloads.size
    LaunchedEffect(downloadCount) {
        // After a removal, focus moves to the nearest remaining card
        if (previousCount.value > downloadCount && downloadCount > 0) {
            restoreIndex.value = downloadCount - 1
        }
        previousCount.value = downloadCount
    }
    SiteNavBar(siteName, logoUrl, navTabs, selectedNavKey, onSelectTab, null) {
        DownloadsContent(
            density = density,
            backdropUrl = backdropUrl,
            listFocusRequester = listFocusRequester,
            siteName = siteName,
            logoUrl = logoUrl,
            navTabs = navTabs,
            selectedNavKey = selectedNavKey,
            onSelectTab = onSelectTab,
            navFocusRequester = navFocusRequester,
            uiState = uiState,
            title = title,
            selectedEntry = selectedEntry,
            viewModel = viewModel,
            actionFocusRequester = actionFocusRequester,
            onPlayOffline = onPlayOffline,
            onVideoClick = onVideoClick,
            restoreIndex = restoreIndex,
            previousCount = previousCount,
            selectedKey = selectedKey,
        )
    }
}

@Composable
fun StorageCard(state: DownloadUiState) {
    val total = state.totalBytes
    // Nothing is drawn when the total is zero or negative, which also keeps the division below
    // from dividing by zero.
    if (total <= 0L) return
    val used = state.usedBytes
    // Clamped to 0..1 for the bar. Example: 45 of 50 GB gives exactly 0.9, which still uses the
    // accent colour, while 46 GB gives 0.92 and turns the bar red.
    val fraction = (used.toFloat() / total).coerceIn(0f, 1f)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(CardBackground.copy(alpha = 0.5f))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "Bộ nhớ",
                color = TextPrimary,
                style = MaterialTheme.typography.labelMedium,
            )
            // The free figure comes from availableBytes, not from total minus used.
            Text(
                text = "${CacheUtils.formatSize(state.availableBytes)} trống / ${CacheUtils.formatSize(total)}",
                color = TextSecondary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        LinearProgressIndicator(
            progress = { fraction },
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            // Nearly full storage is shown in red
            color = if (fraction > 0.9f) Color(0xFFEF4444) else Accent,
            trackColor = ProgressTrack,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = "Đã dùng: ${CacheUtils.formatSize(used)}",
                color = TextSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            // The downloads-folder line appears only when that folder reports a positive size.
            if (state.downloadsDirBytes > 0L) {
                Text(
                    text = "Video phim: ${CacheUtils.formatSize(state.downloadsDirBytes)}",
                    color = Accent,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
