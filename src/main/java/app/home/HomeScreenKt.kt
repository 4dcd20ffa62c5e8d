/*
 * Builds the TV home screen: a featured banner with a top bar and carousel over a single visible
 * content row that the user pages through with up and down. HomeScreen reads HomeViewModel's state
 * and turns it into a list of row entries, an optional continue-watching row followed by one entry
 * per taxonomy row. It owns the shared focus requesters, the selected row index and a per-row
 * memory of the last focused item. FeaturedBanner and HomeContent receive these and hand them down
 * to HomeRowPage, which draws only the row at the current index. Row changes go through a callback
 * back to HomeScreen, which parks focus, swaps the row and then refocuses it.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.imageLoader
import coil.request.ImageRequest
import com.velbevo.tvbox.data.dto.HomeRow
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.dto.thumbImageUrl
import app.tv.ui.ConnectionErrorScreen
import app.tv.ui.ContinueWatchingRow
import app.tv.ui.FeaturedCarousel
import app.tv.ui.GradientImageBanner
import app.tv.ui.LoadingSkeleton as LoadingPlaceholder
import app.nav.NavItem
import app.tv.ui.SiteNavBar as NavScaffold
import app.tv.ui.PosterVideoList
import app.tv.ui.SkeletonList
import app.tv.ui.TopBar
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens

/**
 * Hosts the whole home screen; on mount it resumes the view model's featured rotation and on
 * leaving it pauses it.
 */
@Composable
fun HomeScreen(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavItem>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onPlayVideo: (VideoItem) -> Unit,
    onSeeMoreRow: (HomeRow) -> Unit,
    tags: List<WatchEntry>,
    onBack: (WatchEntry) -> Unit,
    savedPositions: Map<String, Float>,
    viewModel: HomeViewModel = viewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val density = LocalDensity.current
    val topBarFocus = remember { FocusRequester() }
    val featuredFocus = remember { FocusRequester() }
    val rowsFocus = remember { FocusRequester() }
    val fallbackFocus = remember { FocusRequester() }
    val contentFocus = remember { FocusRequester() }
    val rows = uiState.rows
    // The list is rebuilt only when rows, the number of tags, loading or error change; new tag
    // entries with the same count do not rebuild it. Example: loaded, no error, 2 tags and 3 rows
    // give [ContinueWatching, row0, row1, row2], indices 0..3. While loading or on error the
    // continue-watching entry is left out.
    val listItems = remember(rows, tags.size, uiState.loading, uiState.error) {
        buildList<HomeListItem> {
            if (!uiState.loading && uiState.error == null && tags.isNotEmpty()) {
                add(ContinueWatching)
            }
            for (row in uiState.rows) {
                add(TaxonomyRow(row))
            }
        }
    }
    val featured = uiState.featured
    LaunchedEffect(featured) {
        // Warm the image cache for the featured banner
        uiState.featured.forEach { video ->
            context.imageLoader.enqueue(ImageRequest.Builder(context).data(video.thumbImageUrl()).build())
        }
    }
    // Index of the one row shown below the banner; only changeRow and a tab switch change it.
    var selectedIndex by remember { mutableStateOf(0) }
    // Keeps the index inside the current list: stored 5 with 3 items becomes 2, and an empty list
    // gives an upper bound of 0, so 0. The clamped value is written back so later moves start from
    // it.
    val currentIndex = selectedIndex.coerceIn(0, (listItems.size - 1).coerceAtLeast(0))
    if (currentIndex != selectedIndex) {
        selectedIndex = currentIndex
    }
    // Where focus should land first once content is available
    val initialFocus = if (!uiState.loading && (uiState.featured.isNotEmpty() || uiState.rowPreviewVideo != null)) {
        // The banner wins only once loading has finished and there is either a featured video or a
        // row preview to show.
        featuredFocus
    } else if (listItems.isNotEmpty()) {
        rowsFocus
    } else {
        // fallbackFocus is also the retry button's requester in HomeContent and the carousel's
        // down target when there are no rows.
        fallbackFocus
    }
    // Set by changeRow; gates the refocus effect keyed on selectedIndex so that effect does
    // nothing before the user has moved between rows.
    var rowsHaveFocus by remember { mutableStateOf(false) }
    // Last focused item index per row
    val focusMemory = remember { mutableStateMapOf<Int, Int>() }
    // One-shot position the shown row should focus when entered; the row reports it used it
    // through onRestoreConsumed, which clears it.
    var restoreIndex by remember { mutableStateOf<Int?>(null) }
    DisposableEffect(Unit) {
        viewModel.resumeFeaturedRotation()
        onDispose { viewModel.pauseFeaturedRotation() }
    }
    var tabInitialized by remember { mutableStateOf(false) }
    // The first run only sets tabInitialized, so the initial composition keeps its state. Every
    // later change of the selected tab resets the row index, forgets all per-row focus positions,
    // rewinds the carousel to its first item and moves focus to it.
    LaunchedEffect(selectedNavKey) {
        if (tabInitialized) {
            focusMemory.clear()
            selectedIndex = 0
            restoreIndex = null
            viewModel.selectFeaturedIndex(0)
            runCatching { featuredFocus.requestFocus() }
        }
        tabInitialized = true
    }
    // The row at the new index is a fresh composition, so focus is requested again once it exists
    // (its cards are composed at layout, a frame later), but only when the user is navigating
    // between rows.
    LaunchedEffect(selectedIndex) {
        if (rowsHaveFocus) {
            withFrameNanos { }
            runCatching { rowsFocus.requestFocus() }
        }
    }
    // Once loading succeeds, every thumbnail of every row is queued in the image loader so paging
    // between rows shows posters without a fetch delay; any change to these four values queues
    // them again.
    LaunchedEffect(uiState.loading, uiState.error, uiState.rows, uiState.featured) {
        if (!uiState.loading && uiState.error == null) {
            uiState.rows.forEach { row ->
                row.videos.forEach { video ->
                    context.imageLoader.enqueue(ImageRequest.Builder(context).data(video.thumbImageUrl()).build())
                }
            }
        }
    }
    // Targets outside the list or equal to the current index are ignored: with 4 items and index
    // 3, a request for 4 does nothing. Clearing restoreIndex makes a row reached by up or down
    // start without a remembered position.
    val changeRow: (Int) -> Unit = { target ->
        if (target in listItems.indices && target != currentIndex) {
            restoreIndex = null
            rowsHaveFocus = true
            // Park focus on the container while the shown row is swapped
            runCatching { contentFocus.requestFocus() }
            // Changing the index restarts the keyed row in HomeRowPage and triggers the effect
            // that refocuses rowsFocus a frame later.
            selectedIndex = target
        }
    }
    // Used as the up action of the top row, so pressing up there lands on the carousel.
    val focusFeatured: () -> Unit = { featuredFocus.requestFocus() }
    // Called when moving down from the banner: the row at the current index gets back the item it
    // had focused last, or null when it has none recorded yet.
    val enterRows: () -> Unit = {
        restoreIndex = if (currentIndex in listItems.indices) focusMemory[currentIndex] else null
    }
    NavScaffold(siteName, logoUrl, navTabs, selectedNavKey, onSelectTab, null) {
        var availableHeight by remember { mutableStateOf(0.dp) }
        // Banner takes 60% of the measured height and the rows the rest: 540dp gives a 324dp
        // banner and 216dp of content. Both are 0dp on the first pass, before onSizeChanged
        // reports a size.
        val bannerHeight = availableHeight * 0.6f
        // A video previewed from a row overrides the carousel selection; getOrNull gives null when
        // the selected index lies outside the featured list.
        val bannerItem = uiState.rowPreviewVideo ?: uiState.featured.getOrNull(uiState.selectedFeaturedIndex)
        // Keyed on the chosen requester, so the request repeats when loading finishes and the
        // target changes, after a frame that lets the target be laid out. requestFocus throws when
        // the requester is attached to no composed node, hence runCatching.
        LaunchedEffect(initialFocus) {
            withFrameNanos { }
            runCatching { initialFocus.requestFocus() }
        }
        // The column measures the space left by the scaffold and is itself focusable under
        // contentFocus, which gives changeRow somewhere to put focus while the old row is removed.
        Column(
            Modifier
                .fillMaxSize()
                .onSizeChanged { availableHeight = with(density) { it.height.toDp() } }
                .focusRequester(contentFocus)
                .focusable()
        ) {
            FeaturedBanner(
                uiState = uiState,
                item = bannerItem,
                bannerHeight = bannerHeight,
                siteName = siteName,
                logoUrl = logoUrl,
                navTabs = navTabs,
                selectedNavKey = selectedNavKey,
                onSelectTab = onSelectTab,
                topBarFocus = topBarFocus,
                topBarDownFocus = initialFocus,
                listItems = listItems,
                rowsFocus = rowsFocus,
                emptyRowsFocus = fallbackFocus,
                featuredFocus = featuredFocus,
                viewModel = viewModel,
                onItemClick = onVideoClick,
                onNavigateDown = enterRows
            )
            // The content area gets the height left under the banner; HomeContent pulls it up to
            // overlap the banner.
            HomeContent(
                uiState = uiState,
                rows = listItems,
                index = currentIndex,
                contentHeight = availableHeight - bannerHeight,
                posterWidth = Dimens.PosterWidth,
                posterHeight = Dimens.PosterHeight,
                itemSpacing = Dimens.PosterSpacing,
                continueCardWidth = Dimens.ContinueCardWidth,
                tags = tags,
                rowsFocus = rowsFocus,
                featuredFocus = featuredFocus,
                retryFocus = fallbackFocus,
                viewModel = viewModel,
                onItemClick = onVideoClick,
                onSeeMoreRow = onSeeMoreRow,
                onContinueClick = onBack,
                focusMemory = focusMemory,
                restoreIndex = restoreIndex,
                onRestoreConsumed = { restoreIndex = null },
                onIndexChange = changeRow,
                onNavigateUpFromTop = focusFeatured
            )
        }
    }
}

/**
 * Draws the header and the single row at index. rows must not be empty and index must be in range,
 * which HomeContent and the clamping in HomeScreen provide. Up and down at the row edges go
 * through onIndexChange, and every focus move in the row is stored in focusMemory under this
 * index.
 */
@Composable
fun HomeRowPage(
    rows: List<HomeListItem>,
    index: Int,
    posterWidth: Dp,
    posterHeight: Dp,
    itemSpacing: Dp,
    continueCardWidth: Dp,
    tags: List<WatchEntry>,
    rowFocus: FocusRequester,
    upFocus: FocusRequester,
    viewModel: HomeViewModel,
    onItemClick: (VideoItem) -> Unit,
    onSeeMoreRow: (HomeRow) -> Unit,
    onContinueClick: (WatchEntry) -> Unit,
    focusMemory: MutableMap<Int, Int>,
    restoreIndex: Int?,
    onRestoreConsumed: () -> Unit,
    onIndexChange: (Int) -> Unit,
    onNavigateUpFromTop: () -> Unit
) {
    // Indexing throws if index is outside rows.
    val item = rows[index]
    Column(modifier = Modifier.fillMaxSize().padding(top = Dimens.SectionTopPadding)) {
        Row(
            modifier = Modifier.fillMaxWidth().background(AppColors.Background)
                .padding(horizontal = Dimens.ScreenHorizontalPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The continue-watching entry uses a fixed title; taxonomy rows use their own title.
            val title = when (item) {
                is ContinueWatching -> "Gần đây đã xem"
                is TaxonomyRow -> item.row.title
            }
            Text(title, style = MaterialTheme.typography.titleLarge)
            // The position counter is only shown when there is more than one row: index 1 of 4
            // reads "2 / 4".
            if (rows.size > 1) {
                Text(
                    "${index + 1} / ${rows.size}",
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Keying on index gives each row its own composition, so scroll and focus state of one row
        // never carries over to the next.
        key(index) {
            when (item) {
                is ContinueWatching -> {
                    // The last row gets no down action, so pressing down there leaves focus in the
                    // row.
                    val onNavigateDown = if (index < rows.lastIndex) {
                        { onIndexChange(index + 1) }
                    } else {
                        null
                    }
                    // Arguments are passed by position; the lambda records the focused card under
                    // this row's index, and upFocus sends focus back to the featured banner.
                    ContinueWatchingRow(
                        tags,
                        onContinueClick,
                        Modifier.padding(horizontal = Dimens.ScreenHorizontalPadding),
                        rowFocus,
                        Dimens.RowItemSpacing,
                        continueCardWidth,
                        false,
                        null,
                        null,
                        { focused: Int -> focusMemory[index] = focused },
                        restoreIndex,
                        onRestoreConsumed,
                        upFocus,
                        onNavigateDown
                    )
                }
                is TaxonomyRow -> {
                    val row = item.row
                    // "See more" is offered only when the row has both a non-blank taxonomy type
                    // and slug; otherwise the list gets null and shows no such action.
                    val onSeeMore = if (!row.taxonomyType.isNullOrBlank() && !row.taxonomySlug.isNullOrBlank()) {
                        { onSeeMoreRow(row) }
                    } else {
                        null
                    }
                    // Each focused poster is also handed to the view model's previewFromRow, while
                    // the focused index goes into focusMemory for a later restore.
                    PosterVideoList(
                        videos = row.videos,
                        onVideoClick = onItemClick,
                        itemWidth = posterWidth,
                        itemHeight = posterHeight,
                        focusRequester = rowFocus,
                        onSeeMore = onSeeMore,
                        itemSpacing = itemSpacing,
                        onItemFocused = viewModel::previewFromRow,
                        onFocusedIndexChange = { focused: Int -> focusMemory[index] = focused },
                        focusIndex = restoreIndex,
                        onFocusIndexConsumed = onRestoreConsumed,
                        onNavigateUp = if (index > 0) {
                            { onIndexChange(index - 1) }
                        } else {
                            // On the first row, up leaves the rows and moves focus to the featured
                            // carousel instead of changing index.
                            onNavigateUpFromTop
                        },
                        onNavigateDown = if (index < rows.lastIndex) {
                            { onIndexChange(index + 1) }
                        } else {
                            // The last row has no down target, matching the continue-watching case
                            // above.
                            null
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws the banner image behind the top bar and the carousel, clipped to bannerHeight. The top
 * bar's down target is HomeScreen's initialFocus, so down from the tabs goes wherever initial
 * focus would land.
 */
@Composable
internal fun FeaturedBanner(
    uiState: HomeUiState,
    item: VideoItem?,
    bannerHeight: Dp,
    siteName: String,
    logoUrl: String,
    navTabs: List<NavItem>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    topBarFocus: FocusRequester,
    topBarDownFocus: FocusRequester,
    listItems: List<HomeListItem>,
    rowsFocus: FocusRequester,
    emptyRowsFocus: FocusRequester,
    featuredFocus: FocusRequester,
    viewModel: HomeViewModel,
    onItemClick: (VideoItem) -> Unit,
    onNavigateDown: () -> Unit
) {
    Box(Modifier.fillMaxWidth().height(bannerHeight).clip(RectangleShape)) {
        // The image only shows when there is something featured or previewed. While loading
        // without an item a plain background fills the area, and after a load with nothing to show
        // the box stays empty apart from the fade.
        if (item != null && (uiState.featured.isNotEmpty() || uiState.rowPreviewVideo != null)) {
            GradientImageBanner(
                url = item.thumbImageUrl(),
                modifier = Modifier.fillMaxSize(),
                fullWidth = true
            )
        } else if (uiState.loading) {
            Box(modifier = Modifier.fillMaxSize().background(AppColors.Background))
        }
        // Fade behind the top bar
        Box(
            modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(Dimens.HeroTopFadeHeight)
                .background(Brush.verticalGradient(listOf(AppColors.Background.copy(alpha = 0.85f), Color.Transparent)))
        )
        // Top bar first, then the carousel or loading placeholder taking the remaining height
        // through weight(1f).
        Column(Modifier.fillMaxSize()) {
            TopBar(
                siteName = siteName,
                logoUrl = logoUrl,
                navTabs = navTabs,
                selectedNavKey = selectedNavKey,
                onSelectTab = onSelectTab,
                focusRequester = topBarFocus,
                downFocusRequester = topBarDownFocus
            )
            // With nothing featured and no preview, the space below the top bar shows a compact
            // placeholder while loading and stays empty after loading.
            if (uiState.featured.isEmpty() && uiState.rowPreviewVideo == null) {
                if (uiState.loading) {
                    LoadingPlaceholder(
                        modifier = Modifier.weight(1f).fillMaxWidth().fillMaxHeight(),
                        compact = true
                    )
                }
            } else {
                // Down from the carousel goes to the rows when there are any; otherwise it goes to
                // the fallback requester.
                val carouselDownFocus = if (listItems.isNotEmpty()) rowsFocus else emptyRowsFocus
                // The carousel is driven by the view model: selection and stepping call back into
                // it, and onNavigateDown lets HomeScreen restore the remembered item in the row
                // before focus moves down.
                FeaturedCarousel(
                    uiState.featured,
                    uiState.selectedFeaturedIndex,
                    viewModel::selectFeaturedIndex,
                    viewModel::stepFeatured,
                    onItemClick,
                    "Nổi bật",
                    Modifier.weight(1f).fillMaxWidth().fillMaxHeight(),
                    topBarFocus,
                    carouselDownFocus,
                    onNavigateDown,
                    featuredFocus,
                    true,
                    uiState.rowPreviewVideo,
                    true
                )
            }
        }
    }
}

/**
 * Chooses what fills the area under the banner in a fixed order: a network error shows the retry
 * screen, any other error shows its message, loading shows skeleton rows, and otherwise the
 * current row page is shown when there are rows. With no rows and no error or loading only the
 * bottom fade is drawn.
 */
@Composable
fun HomeContent(
    uiState: HomeUiState,
    rows: List<HomeListItem>,
    index: Int,
    contentHeight: Dp,
    posterWidth: Dp,
    posterHeight: Dp,
    itemSpacing: Dp,
    continueCardWidth: Dp,
    tags: List<WatchEntry>,
    rowsFocus: FocusRequester,
    featuredFocus: FocusRequester,
    retryFocus: FocusRequester,
    viewModel: HomeViewModel,
    onItemClick: (VideoItem) -> Unit,
    onSeeMoreRow: (HomeRow) -> Unit,
    onContinueClick: (WatchEntry) -> Unit,
    focusMemory: MutableMap<Int, Int>,
    restoreIndex: Int?,
    onRestoreConsumed: () -> Unit,
    onIndexChange: (Int) -> Unit,
    onNavigateUpFromTop: () -> Unit
) {
    // Content is pulled up so it overlaps the bottom of the banner
    val overlap = Dimens.HeroOverlap
    // The box is made taller by the overlap and shifted up by the same amount, so its bottom stays
    // at the bottom of the screen: with 216dp of content and a 24dp overlap, the box is 240dp tall
    // and starts 24dp inside the banner.
    Box(
        modifier = Modifier.fillMaxWidth().height(contentHeight + overlap).offset(y = -overlap).clip(RectangleShape)
    ) {
        val errorText = uiState.error
        // Only a network error gets the retry screen, whose button uses HomeScreen's fallback
        // requester so initial focus can land on it.
        if (errorText != null && uiState.networkError) {
            ConnectionErrorScreen(
                onRetry = viewModel::reload,
                modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.ScreenHorizontalPadding),
                focusRequester = retryFocus
            )
        } else if (errorText != null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = errorText,
                    modifier = Modifier.padding(horizontal = Dimens.ScreenHorizontalPadding),
                    color = AppColors.Error
                )
            }
        } else if (uiState.loading) {
            SkeletonList(
                Modifier.padding(horizontal = Dimens.ScreenHorizontalPadding).padding(top = Dimens.SectionTopPadding),
                posterWidth,
                posterHeight
            )
        } else if (rows.isNotEmpty()) {
            // The featured requester becomes the up target of the continue-watching row.
            HomeRowPage(
                rows = rows,
                index = index,
                posterWidth = posterWidth,
                posterHeight = posterHeight,
                itemSpacing = itemSpacing,
                continueCardWidth = continueCardWidth,
                tags = tags,
                rowFocus = rowsFocus,
                upFocus = featuredFocus,
                viewModel = viewModel,
                onItemClick = onItemClick,
                onSeeMoreRow = onSeeMoreRow,
                onContinueClick = onContinueClick,
                focusMemory = focusMemory,
                restoreIndex = restoreIndex,
                onRestoreConsumed = onRestoreConsumed,
                onIndexChange = onIndexChange,
                onNavigateUpFromTop = onNavigateUpFromTop
            )
        }
        // The bottom fade is drawn in every state, over whichever content was chosen above.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(20.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.Background)))
        )
    }
}
