package app.tv.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.nav.NavItem
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens
import coil.compose.AsyncImage

/** App title header. */
@Composable
fun ShowTitle(title: String, modifier: Modifier = Modifier) {
    TitleBlock(
        appTitle = "TMDB",
        title = title,
        backgroundColor = defaultSurfaceColor,
        highlightColor = Color(0xFF111827),
        modifier = modifier
    )
}

/** Top application header and horizontal navigation bar. */
@Composable
fun ShowNavBar(
    siteName: String,
    logo: String,
    navTabs: List<NavItem>,
    selectedNavKey: String,
    onSelect: (String) -> Unit,
    modifier: Modifier,
    searchFocusRequester: FocusRequester?,
    logoutFocusRequester: FocusRequester,
    hasSideInset: Boolean,
    isCompact: Boolean,
    isHandheld: Boolean
) {
    val barHeight = if (isCompact) Dimens.navBarHeightCompact else Dimens.navBarHeight
    val logoSize = if (isCompact) Dimens.logoSizeCompact else 40.dp
    val headerPadding = if (isCompact) 10.dp else 16.dp
    val headerSpacing = if (isCompact) 6.dp else 8.dp

    val listState = rememberLazyListState()
    // The local requester is used when no search requester is passed. It is attached only to the
    // selected tab.
    val focusRequester = searchFocusRequester ?: remember { FocusRequester() }
    val lastScrolledKey = remember { mutableStateOf<String?>(null) }
    val tabsFocused = remember { mutableStateOf(false) }
    // Gives -1 when selectedNavKey matches no tab. It is recomputed when the key or the list
    // changes.
    val targetNavIndex = remember(selectedNavKey, navTabs) {
        navTabs.indexOfFirst { it.key == selectedNavKey }
    }
    // Bring the selected tab into view when the selection changes
    LaunchedEffect(selectedNavKey) {
        // Scrolls at most once per selected key; a key not found in navTabs (index -1) is skipped.
        // lastScrolledKey survives recomposition, so relaunching for the same key does nothing.
        if (targetNavIndex < 0 || lastScrolledKey.value == selectedNavKey) return@LaunchedEffect
        lastScrolledKey.value = selectedNavKey
        val layoutInfo = listState.layoutInfo
        // A tab that is only partly clipped by either edge of the viewport counts as not visible
        // and is scrolled to.
        val isFullyVisible = layoutInfo.visibleItemsInfo.any { item ->
            item.index == targetNavIndex &&
                item.offset >= layoutInfo.viewportStartOffset &&
                item.offset + item.size <= layoutInfo.viewportEndOffset
        }
        if (!isFullyVisible) {
            listState.animateScrollToItem(targetNavIndex)
        }
    }
    // Scroll back to the selected tab once the tab row gains focus
    LaunchedEffect(tabsFocused.value) {
        // Unlike the effect above, this scrolls every time focus enters the tab row, even if the
        // selected tab is already visible.
        if (!tabsFocused.value || targetNavIndex < 0) return@LaunchedEffect
        listState.animateScrollToItem(targetNavIndex)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(barHeight)
            .then(
                if (hasSideInset) {
                    Modifier.padding(horizontal = Dimens.navBarHorizontalPadding)
                } else Modifier
            ),
        horizontalArrangement = Arrangement.spacedBy(headerPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left: Logo and Site Name
        Row(
            modifier = Modifier.width(if (isCompact) 200.dp else 240.dp),
            horizontalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // App logo drawable
            Image(
                painter = painterResource(2131361792),
                contentDescription = "Sample Cinema",
                modifier = Modifier
                    .size(logoSize)
                    .clip(RoundedCornerShape(if (isCompact) 6.dp else 8.dp)),
                contentScale = ContentScale.Fit
            )
            // A blank logo URL falls back to a text name. A blank siteName then falls back to the
            // fixed label.
            if (logo.isNotBlank()) {
                AsyncImage(
                    model = logo,
                    contentDescription = siteName,
                    modifier = Modifier
                        .height(if (isCompact) 28.dp else 36.dp)
                        .width(if (isCompact) 120.dp else 140.dp)
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Fit
                )
            } else {
                Text(
                    text = if (siteName.isBlank()) "Sample Cinema" else siteName,
                    color = AppColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (isCompact) {
                        MaterialTheme.typography.titleMedium
                    } else MaterialTheme.typography.titleLarge
                )
            }
        }

        // Center: Scrollable tabs
        val hasSelection = targetNavIndex >= 0
        LazyRow(
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { tabsFocused.value = it.hasFocus },
            state = listState,
            contentPadding = if (isCompact) {
                PaddingValues(
                    start = Dimens.tabPaddingCompact,
                    top = 2.dp,
                    end = Dimens.tabPaddingCompact,
                    bottom = 2.dp
                )
            } else Dimens.navContentPadding,
            horizontalArrangement = Arrangement.spacedBy(headerSpacing)
        ) {
            itemsIndexed(navTabs) { index, tab ->
                val selected = hasSelection && tab.key == selectedNavKey
                TextButton(
                    onClick = { onSelect(tab.key) },
                    modifier = Modifier
                        .then(if (selected) Modifier.focusRequester(focusRequester) else Modifier)
                        .focusProperties {
                            // Left from the first tab goes to search only when a search requester
                            // exists. Right from the last tab goes to logout only on non-handheld
                            // devices.
                            if (index == 0 && searchFocusRequester != null) left = searchFocusRequester
                            if (index == navTabs.lastIndex && !isHandheld) right = logoutFocusRequester
                        }
                ) {
                    Text(
                        text = tab.key,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        style = if (isCompact) {
                            MaterialTheme.typography.labelMedium
                        } else MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}

/** Video grid that reports clicks on a card. */
@Composable
fun ShowVideoGrid(
    videos: List<Any>,
    onVideoClick: (Any) -> Unit,
    progressBySlug: Map<String, Float>,
    isLoadingMore: Boolean,
    hasMorePages: Boolean,
    spanCount: Int,
    pageSize: Int,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)?,
    contentPadding: PaddingValues = Dimens.gridContentPadding,
    onMoveUp: () -> Unit,
    firstItemFocusRequester: FocusRequester
) {
    // The footer row stays while a load runs or more pages remain.
    val showFooter = isLoadingMore || hasMorePages
    // Duplicates are removed, by equals, only while more content may arrive. Once the last page
    // has loaded, the list is shown as given.
    val displayVideos = if (showFooter && videos.isNotEmpty()) videos.distinct() else videos
    val focusedIndex = remember { mutableStateOf<Int?>(null) }
    val restoreFocusRequester = remember { FocusRequester() }
    val gridState = rememberLazyGridState()
    // Restore focus to the last focused card after the list changes
    LaunchedEffect(videos.size) {
        val index = focusedIndex.value ?: return@LaunchedEffect
        if (index in displayVideos.indices) {
            runCatching { restoreFocusRequester.requestFocus() }
        }
    }
    // Leaves the grid upwards when the key press comes from the first row
    val moveUpFromItem: (Int) -> Boolean = remember(onMoveUp, gridState) {
        { gridIndex ->
            val row = gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == gridIndex }?.row
            if (row == 0) {
                onMoveUp()
                true
            } else {
                false
            }
        }
    }
    LazyVerticalGrid(
        columns = GridCells.Adaptive(Dimens.gridMinCellWidth),
        modifier = modifier.fillMaxSize(),
        state = gridState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(Dimens.gridSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.gridSpacing)
    ) {
        if (header != null) {
            item(span = { GridItemSpan(maxLineSpan) }) { header() }
        }
        itemsIndexed(displayVideos) { index, video ->
            VideoCard(
                video = video,
                progressBySlug = progressBySlug,
                onClick = { onVideoClick(video) },
                modifier = Modifier
                    .then(
                        when {
                            // Card 0 always takes firstItemFocusRequester, even when it was the
                            // last focused card. Restoring focus to index 0 then goes through
                            // runCatching with no card attached.
                            index == 0 -> Modifier.focusRequester(firstItemFocusRequester)
                            index == focusedIndex.value -> Modifier.focusRequester(restoreFocusRequester)
                            else -> Modifier
                        }
                    )
                    .onFocusChanged { if (it.isFocused) focusedIndex.value = index }
                    .onPreviewKeyEvent { event ->
                        event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp &&
                            moveUpFromItem(if (header != null) index + 1 else index)
                    }
            )
        }
        if (showFooter) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                if (isLoadingMore) {
                    CircularProgressIndicator()
                } else {
                    // The footer is only composed once the grid scrolls near the end. This then
                    // requests the next page, and it runs again whenever the number of displayed
                    // videos changes. While isLoadingMore is true, the spinner replaces this
                    // effect, so no second request starts.
                    LaunchedEffect(displayVideos.size) { onLoadMore() }
                }
            }
        }
    }
}
