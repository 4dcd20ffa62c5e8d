@file:JvmName("ComposeWidgetsKt")
@file:JvmMultifileClass

package app.tv.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.AppDimens
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.nav.NavItem
import app.tv.ui.theme.Dimens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onKeyEvent
import androidx.tv.material3.Border
import app.tv.ui.theme.Accent
import app.tv.ui.theme.BorderWidth
import app.tv.ui.theme.ChipCompactPadding
import app.tv.ui.theme.FocusedBorderWidth
import app.tv.ui.theme.ListHorizontalPadding
import app.tv.ui.theme.SurfaceActive
import app.tv.ui.theme.SurfaceBorder
import app.tv.ui.theme.SurfaceCard
import app.tv.ui.theme.SurfaceElevated
import app.tv.ui.theme.TextPrimary
import app.tv.ui.theme.TextSecondary
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredDetailMeta
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import app.tv.ui.theme.ContentPaddings
import com.velbevo.tvbox.data.dto.featuredSlideThumbUrl
import com.velbevo.tvbox.data.dto.thumbImageUrl
import androidx.compose.foundation.lazy.items
import com.velbevo.tvbox.data.dto.Taxonomy
import ads.preload.AdMediaCache
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.velbevo.tvbox.data.dto.PosterAd
import kotlinx.coroutines.delay
import model.CardEntry
import model.PrimaryCardEntry
import kotlin.random.Random
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import com.velbevo.tvbox.data.dto.Person
import com.velbevo.tvbox.data.dto.resolveImageUrl
import app.tv.ui.theme.ContentAlignments

// The screen scaffold: the screens draw their own TopBar in the content, so only the background
// and the content column are drawn here; the header parameters are not used.
@Composable
fun SiteNavBar(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    modifier: Modifier? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // A null modifier falls back to a plain Modifier. fillMaxSize comes before background, so the
    // background paints the whole screen and not just the space the content needs.
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize().background(AppColors.Background),
    ) {
        // The content lambda runs in ColumnScope, so callers can use weight and column alignment
        // for the pieces they place inside.
        content()
    }
}

/** Nav tab of the top bar: its route is the key, its label the text. */
typealias NavTab = NavItem

/**
 * Button of a fixed size whose drawn height is height plus extraHeight; for example, height 200 dp
 * with extraHeight 20 dp gives a 220 dp button. It has a 10 dp radius, a 90% white container, and
 * the focused color at 90% alpha when focused.
 */
@Composable
fun RoundedButton(
    onClick: () -> Unit,
    width: Dp,
    height: Dp,
    extraHeight: Dp = 0.dp,
    modifier: Modifier = Modifier
) {
    // focusedScale of 1 means focus changes only the container color, not the size. The content
    // is the centred "+ Xem thêm" indicator.
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(width)
            .height(height + extraHeight),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.9f),
            focusedContainerColor = AppColors.Focused.copy(alpha = 0.9f)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = defaultBorder()
    ) { with(SurfaceLambda) { invoke() } }
}

/**
 * Every child is tinted AppColors.Background, which contrasts with the near-white containers used
 * by the buttons in this file. The loading flag swaps the plus sign for a spinner; both states
 * keep the same two-child layout with 10 dp spacing.
 */
@Composable
fun LoadMoreIndicator(loading: Boolean = false) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppColors.Background,
                strokeWidth = 3.dp
            )
            Text(
                "Đang tải...",
                color = AppColors.Background,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        } else {
            Text(
                "+",
                color = AppColors.Background,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                "Xem thêm",
                color = AppColors.Background,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * Full-width tab with the same colors and border as RoundedButton. The selected tab is disabled,
 * so clicking it again does not fire onClick; TvSurfaceLambda gets the selected flag for the inner
 * content.
 */
@Composable
fun NavTabItem(
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = !selected,
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.9f),
            focusedContainerColor = AppColors.Focused.copy(alpha = 0.9f)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = defaultBorder()
    ) { with(TvSurfaceLambda(selected)) { invoke() } }
}

/**
 * Placeholder for a titled row: a 180 by 20 dp bar stands in for the title, and a row of
 * placeholder images of the caller's card size stands in for the cards.
 */
@Composable
fun SkeletonList(
    modifier: Modifier = Modifier,
    itemWidth: Dp,
    itemHeight: Dp
) {
    Column(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .width(180.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(AppColors.Skeleton)
        )

        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing)
        ) {
            // Always exactly six cards, whatever the width. The Row does not scroll, so cards past
            // the available width are not reachable.
            repeat(6) {
                Image(
                    painter = placeholderPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .width(itemWidth)
                        .height(itemHeight)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Loads a remote image through Coil. The optional width and height set the decode size, and the
 * placeholder painter also covers failure and a null url.
 */
@Composable
fun NetworkImage(
    url: String?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    width: Dp? = null,
    height: Dp? = null,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    crossfade: Boolean = false
) {
    // The current context is needed to build the ImageRequest; reading it here ties the request to
    // this composition.
    val context = LocalContext.current
    val density = LocalDensity.current
    // Sizes are converted with the current density so the image is decoded at drawn size. For
    // example, 150 dp at density 2.0 gives 300 px. Without both sizes Coil decodes at layout size.
    val widthPx = width?.let { with(density) { it.roundToPx() } }
    val heightPx = height?.let { with(density) { it.roundToPx() } }
    // One painter instance is shared by placeholder, error and fallback. Coil uses fallback when
    // the data is null, so a missing url, a failed load and a load in progress all look the same.
    val placeholder = placeholderPainter()

    // size() is applied only when both pixel sizes exist. Passing only width or only height has no
    // effect on decoding, and crossfade stays off unless the caller asks for it.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(url)
            .apply { if (widthPx != null && heightPx != null) size(widthPx, heightPx) }
            .crossfade(crossfade)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = contentScale,
        alignment = alignment
    )
}

// widthFraction, contentScale and alignment are not used; the banner always uses
// 68% of the width, ContentScale.FillHeight and Alignment.TopCenter.
@Composable
fun GradientImageBanner(
    url: String?,
    modifier: Modifier = Modifier,
    widthFraction: Float = 0.68f,
    height: Dp = 300.dp,
    fullWidth: Boolean = false,
    contentScale: ContentScale = ContentScale.FillHeight,
    alignment: Alignment = Alignment.TopCenter
) {
    // The same color fills the Box behind the banner and ends both gradients. The faded edges
    // therefore blend into the area left of the image with no visible seam.
    val fadeColor = AppColors.Background
    // Children draw in order: the image, then the horizontal fade, then the vertical fade. All
    // three share bannerModifier and so cover the same rectangle; moving a gradient before the
    // image would hide it under the picture.
    Box(
        modifier = modifier.background(fadeColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The backdrop covers the right 68% of the screen, either at full height
        // or at the given height.
        val bannerModifier = if (fullWidth) {
            Modifier
                .align(Alignment.TopEnd)
                .fillMaxWidth(0.68f)
                .fillMaxHeight()
        } else {
            Modifier
                .align(Alignment.TopEnd)
                .fillMaxWidth(0.68f)
                .height(height)
        }

        // The decode request is always 960 wide by
        // the height parameter, even in full-height mode, and FillHeight then scales the result to
        // the banner.
        NetworkImage(
            url = url,
            contentDescription = null,
            modifier = bannerModifier,
            width = 960.dp,
            height = height,
            contentScale = ContentScale.FillHeight,
            alignment = Alignment.TopCenter
        )

        // Fade the left edge of the image into the background.
        Box(
            modifier = bannerModifier
                .background(
                    brush = Brush.horizontalGradient(
                        colorStops = arrayOf(
                            0f to fadeColor,
                            0.18f to fadeColor.copy(alpha = 0.86f),
                            0.42f to fadeColor.copy(alpha = 0.46f),
                            0.72f to fadeColor.copy(alpha = 0.18f),
                            1f to Color.Transparent
                        )
                    )
                )
        )

        // Fade the bottom edge of the image into the background.
        Box(
            modifier = bannerModifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            fadeColor.copy(alpha = 0.22f),
                            fadeColor
                        )
                    )
                )
        )
    }
}

/** App title header. */
@Composable
fun ShowTitle(title: String, modifier: Modifier = Modifier) {
    // Puts a fixed label in the title slot and the caller's text in the subtitle slot of
    // TitleBlock, with DEFAULT_SURFACE_COLOR as the style and a dark subtitle color.
    TitleBlock(
        title = "TMDB",
        subtitle = title,
        style = DEFAULT_SURFACE_COLOR,
        subtitleColor = Color(0xFF111827),
        modifier = modifier
    )
}

/** Top application header and horizontal navigation bar. */
@Composable
fun ShowNavBar(
    siteName: String,
    logo: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelect: (String) -> Unit,
    modifier: Modifier,
    selectedTabFocusRequester: FocusRequester?,
    logoutFocusRequester: FocusRequester?,
    hasSideInset: Boolean,
    isCompact: Boolean,
    isHandheld: Boolean,
    downFocusRequester: FocusRequester? = null
) {
    // Compact mode shrinks every header measure: bar height, logo size (40 dp otherwise), spacing
    // between sections (16 dp otherwise) and spacing between tabs (8 dp otherwise).
    val barHeight = if (isCompact) Dimens.navBarHeightCompact else Dimens.navBarHeight
    val logoSize = if (isCompact) Dimens.logoSizeCompact else 40.dp
    val headerPadding = if (isCompact) 10.dp else 16.dp
    val headerSpacing = if (isCompact) 6.dp else 8.dp

    // The LazyRow and both scroll effects below share this state, so the effects can read the
    // row's layout and move the same list.
    val listState = rememberLazyListState()
    // The local requester is used when the caller passes none. It is attached only to the
    // selected tab.
    val focusRequester = selectedTabFocusRequester ?: remember { FocusRequester() }
    // Holds the last key the selection effect has scrolled for. The early return then lets the
    // scroll run at most once per key while this state is kept.
    val lastScrolledKey = remember { mutableStateOf<String?>(null) }
    // Written by the tab row's onFocusChanged. It is true while any tab, or anything inside the
    // row, has focus.
    val tabsFocused = remember { mutableStateOf(false) }
    // Recomputed only when the key or the tab list changes. For routes [home, movies, series] and
    // key "series" it is 2, and for a key that matches no route it is -1.
    val targetNavIndex = remember(selectedNavKey, navTabs) {
        navTabs.indexOfFirst { it.route == selectedNavKey }
    }
    // Bring the selected tab into view when the selection changes
    LaunchedEffect(selectedNavKey) {
        // A key that matches no tab, or one already handled, leaves the row where it is.
        if (targetNavIndex < 0 || lastScrolledKey.value == selectedNavKey) return@LaunchedEffect
        lastScrolledKey.value = selectedNavKey
        // The layout info is read once, before any suspend call, so the check uses a single
        // consistent snapshot.
        val layoutInfo = listState.layoutInfo
        // A tab counts as visible only if it fits fully inside the viewport. With a viewport of 0
        // to 1000 px, a tab at offset 950 and 120 px wide ends at 1070 and so counts as hidden,
        // which triggers the scroll.
        val isFullyVisible = layoutInfo.visibleItemsInfo.any { item ->
            item.index == targetNavIndex &&
                item.offset >= layoutInfo.viewportStartOffset &&
                item.offset + item.size <= layoutInfo.viewportEndOffset
        }
        // The scroll runs only when needed, so a tab that is already on screen is not pulled to
        // the row's start.
        if (!isFullyVisible) {
            listState.animateScrollToItem(targetNavIndex)
        }
    }
    // Scroll back to the selected tab once the tab row gains focus
    LaunchedEffect(tabsFocused.value) {
        // Runs each time the flag changes; only a change to true with a matched tab scrolls.
        // Returning focus to the row therefore brings the selected tab back into view even after
        // the user has scrolled away.
        if (!tabsFocused.value || targetNavIndex < 0) return@LaunchedEffect
        listState.animateScrollToItem(targetNavIndex)
    }
    // hasSideInset adds the nav bar's horizontal padding. Without it the bar starts at the very
    // edge of the modifier given by the caller.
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
            // A non-blank remote logo replaces the site name text. Otherwise the site name is
            // shown, with a fixed label when the name is blank too.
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
        // weight(1f) gives the tabs whatever width the logo block leaves. hasFocus, rather than
        // isFocused, makes the flag true while any child tab is focused.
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
            // hasSelection keeps any tab from being marked selected when the key matches none. In
            // that case no tab is bold and the shared requester is attached to no tab.
            itemsIndexed(navTabs) { index, tab ->
                val selected = hasSelection && tab.route == selectedNavKey
                // The requester goes only on the selected tab, so a caller that requests focus
                // through selectedTabFocusRequester lands on the current tab.
                TextButton(
                    onClick = { onSelect(tab.route) },
                    modifier = Modifier
                        .then(if (selected) Modifier.focusRequester(focusRequester) else Modifier)
                        .focusProperties {
                            // Left from the first tab goes to the selected tab only when the caller
                            // passes its requester. Right from the last tab goes to logout only on
                            // non-handheld devices.
                            if (index == 0 && selectedTabFocusRequester != null) left = selectedTabFocusRequester
                            if (index == navTabs.lastIndex && !isHandheld && logoutFocusRequester != null) right = logoutFocusRequester
                            // Down from every tab goes to the same target, so the content below is
                            // reached from any tab.
                            if (downFocusRequester != null) down = downFocusRequester
                        }
                ) {
                    // Only the selected tab is bold. Compact mode uses labelMedium in place of
                    // labelLarge.
                    Text(
                        text = tab.label,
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
    videos: List<VideoItem>,
    onVideoClick: (VideoItem) -> Unit,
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
    // The footer stays while a page is loading or more pages remain; it disappears only when both
    // are false.
    val showFooter = isLoadingMore || hasMorePages
    // Duplicates are removed only while a footer shows and the list is non-empty, using equality
    // of the items: for example, [A, B, A] becomes [A, B]. The grid indices used below refer to
    // displayVideos, not to videos.
    val displayVideos = if (showFooter && videos.isNotEmpty()) videos.distinct() else videos
    // Index in displayVideos of the card that last had focus. It is null until any card is
    // focused, and in that case nothing is restored.
    val focusedIndex = remember { mutableStateOf<Int?>(null) }
    // Attached only to the card at focusedIndex, and only when that index is not 0.
    val restoreFocusRequester = remember { FocusRequester() }
    val gridState = rememberLazyGridState()
    // Restore focus to the last focused card after the list changes
    LaunchedEffect(videos.size) {
        val index = focusedIndex.value ?: return@LaunchedEffect
        if (index in displayVideos.indices) {
            // requestFocus throws when the requester is attached to no composed node, for example
            // when the remembered card is scrolled out or is index 0. runCatching turns that case
            // into a no-op.
            runCatching { restoreFocusRequester.requestFocus() }
        }
    }
    // Leaves the grid upwards when the key press comes from the first row
    val moveUpFromItem: (Int) -> Boolean = remember(onMoveUp, gridState) {
        { gridIndex ->
            val row = gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == gridIndex }?.row
            // row is null when the card is not among the visible items, and then the method
            // returns false. Returning true consumes the key, and false lets normal focus search
            // move up.
            if (row == 0) {
                onMoveUp()
                true
            } else {
                false
            }
        }
    }
    // Adaptive columns fit as many cells of at least gridMinCellWidth as the width allows, so the
    // column count follows the screen and not the caller.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(Dimens.gridMinCellWidth),
        modifier = modifier.fillMaxSize(),
        state = gridState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(Dimens.gridSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.gridSpacing)
    ) {
        if (header != null) {
            // The header spans the whole first line and shifts every card's grid index by one.
            // That is why the key handler adds one to index when a header exists.
            item(span = { GridItemSpan(maxLineSpan) }) { header() }
        }
        itemsIndexed(displayVideos) { index, video ->
            VideoCard(
                video = video,
                progress = progressBySlug[video.slug],
                onClick = { onVideoClick(video) },
                modifier = Modifier
                    .then(
                        when {
                            // The first card always carries the caller's requester. Because when
                            // stops at the first match, index 0 never gets restoreFocusRequester
                            // as well.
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
        // The footer is a lazy item, so its content and its effect run only once the footer is
        // composed, that is, scrolled into view.
        if (showFooter) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                // While loading, the spinner replaces the effect and the effect leaves
                // composition. When loading ends with the footer still on screen, a new effect
                // starts and asks for the next page again.
                if (isLoadingMore) {
                    CircularProgressIndicator()
                } else {
                    // Keyed on the displayed size, so a page that adds items while the footer
                    // stays visible triggers one more request.
                    LaunchedEffect(displayVideos.size) { onLoadMore() }
                }
            }
        }
    }
}

/**
 * Emits its texts straight into the caller's layout without a container of its own; FeaturedSlide
 * places them in a Column with 4 dp spacing. The order is the accent subtitle, a title of at most
 * two lines, primary meta, detail meta and description.
 */
@Composable
fun VideoDetailsHeader(item: VideoItem, subtitle: String) {
    Text(
        text = subtitle,
        color = Accent,
        style = MaterialTheme.typography.labelLarge
    )

    Text(
        text = item.title,
        style = MaterialTheme.typography.headlineLarge,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )

    // The meta helpers return strings, and blank ones are skipped so no empty line takes space.
    val primaryMeta = item.featuredPrimaryMeta()
    if (primaryMeta.isNotBlank()) {
        Text(
            text = primaryMeta,
            style = MaterialTheme.typography.labelLarge
        )
    }

    val detailMeta = item.featuredDetailMeta()
    if (detailMeta.isNotBlank()) {
        Text(
            text = detailMeta,
            color = TextSecondary,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }

    // A null or blank description is skipped the same way; a longer one is cut to two lines with
    // an ellipsis.
    item.description
        ?.takeIf { text -> text.isNotBlank() }
        ?.let { description ->
            Text(
                text = description,
                color = TextSecondary,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

}

/**
 * A 180 by 48 dp single-line field for an episode query. Despite their names, leadingContent,
 * trailingContent and extraContent are focus requesters: the first is attached to the field, and
 * the others are where Up and Down send focus.
 */
@Composable
fun EpisodeSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "Nhập số tập...",
    leadingContent: FocusRequester?,
    trailingContent: FocusRequester,
    extraContent: FocusRequester,
    onClear: () -> Unit
) {
    // Tracks the field's own focus so that the border can switch between 1 dp SurfaceBorder and 2
    // dp Accent.
    val isFocused = remember { mutableStateOf(false) }
    val borderDp = if (isFocused.value) 2.dp else 1.dp
    val borderColor = if (isFocused.value) Accent else SurfaceBorder

    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        singleLine = true,
        textStyle = MaterialTheme.typography.labelLarge.copy(color = TextPrimary),
        cursorBrush = SolidColor(Accent),
        modifier = modifier
            .height(48.dp)
            .width(180.dp)
            .then(if (leadingContent != null) Modifier.focusRequester(leadingContent) else Modifier)
            .onFocusChanged { fs -> isFocused.value = fs.isFocused }
            .onKeyEvent { kev ->
                if (kev.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only KeyDown is handled; Up, Down and Back are consumed. Back runs onClear in
                // place of its usual handling, and any other key returns false and goes on to
                // normal processing.
                when (kev.key) {
                    Key.DirectionUp -> {
                        trailingContent.requestFocus()
                        true
                    }
                    Key.DirectionDown -> {
                        extraContent.requestFocus()
                        true
                    }
                    // Because Back is consumed here, pressing it while the field has focus never
                    // reaches handlers further up.
                    Key.Back -> {
                        onClear()
                        true
                    }
                    else -> false
                }
            }
            .border(
                width = borderDp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .background(SurfaceElevated, RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The hint shows only while the query is empty. The inner field is drawn after it
                // in the same Box, so the cursor appears over the hint.
                if (query.isEmpty()) {
                    Text(
                        text = hint,
                        color = TextSecondary,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * A rounded chip whose selected state only changes the resting container, to SurfaceActive. Focus
 * always shows a 30% accent fill and never scales the chip.
 */
@Composable
fun ActionChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
    subtitle: String? = null
) {
    // Compact chips take ChipCompactPadding horizontally and 6 dp vertically, against 16 dp and 8
    // dp in the regular size.
    val horizontalPadding = if (isCompact) ChipCompactPadding else 16.dp
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(if (isCompact) 6.dp else 8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) SurfaceActive else SurfaceCard,
            focusedContainerColor = Accent.copy(alpha = 0.3f)
        ),
        border = defaultBorder(),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(if (isCompact) 4.dp else 6.dp),
            modifier = Modifier.padding(
                horizontal = horizontalPadding,
                vertical = if (isCompact) 6.dp else 8.dp
            )
        ) {
            Text(
                text = label,
                style = if (isCompact) MaterialTheme.typography.labelMedium else MaterialTheme.typography.labelLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null or blank subtitle adds no second text, so a plain chip keeps a single label.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    style = if (isCompact) MaterialTheme.typography.labelSmall else MaterialTheme.typography.labelMedium,
                    color = TextSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Composable
fun EpisodePickerSheet(
    episodes: List<VideoItem>,
    onSelectEpisode: (VideoItem) -> Unit,
    onDismiss: () -> Unit,
    selectedIndices: Set<Int>,
    modifier: Modifier = Modifier
) {
    // A full-screen scrim at 75% black darkens what lies behind. The panel takes 55% of the width
    // and is centred.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.75f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.55f)
                .background(SurfaceElevated, RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Chọn tập để tải xuống",
                    style = MaterialTheme.typography.titleMedium
                )
                // The close chip is never shown as selected and calls onDismiss directly.
                ActionChip("Đóng", false, onDismiss)
            }

            LazyColumn(
                contentPadding = PaddingValues(horizontal = ListHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // selectedIndices holds positions in episodes, not ids. For example, with {1, 3},
                // the episodes at indices 1 and 3 show the check icon and brighter text.
                items(count = episodes.size) { index ->
                    val episode = episodes[index]
                    val isDownloaded = index in selectedIndices
                    // A click always reports the episode, whether or not it is already marked;
                    // what to do with a marked episode is up to onSelectEpisode.
                    Surface(
                        onClick = {
                            onSelectEpisode(episode)
                        },
                        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = if (isDownloaded) SurfaceElevated else SurfaceCard,
                            contentColor = TextPrimary
                        ),
                        border = ClickableSurfaceDefaults.border(
                            border = Border(BorderStroke(1.dp, if (isDownloaded) SurfaceBorder.copy(alpha = 0.5f) else SurfaceBorder.copy(alpha = 0.2f))),
                            focusedBorder = Border(BorderStroke(1.dp, Accent))
                        ),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
                        ) {
                            if (isDownloaded) {
                                Icon(
                                    imageVector = Icons.Default.CheckCircle,
                                    contentDescription = "Downloaded",
                                    tint = Color(0xFF66BB6A),
                                    modifier = Modifier.size(18.dp)
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.Default.PlayArrow,
                                    contentDescription = "Available",
                                    tint = TextSecondary,
                                    modifier = Modifier.size(18.dp)
                                )
                            }
                            Text(
                                text = episode.title,
                                color = if (isDownloaded) TextPrimary else TextSecondary,
                                style = MaterialTheme.typography.labelLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun DownloadStatusChip(
    status: String?,
    progress: Int,
    isDownloaded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    localSourceCount: Int = 0,
    totalSourceCount: Int = 0
) {
    // The outer border follows status alone, while the dot and the label use
    // buttonStyle.borderColor. When isDownloaded is false but a status is set, the two colors can
    // differ.
    val buttonBorderColor = when (status) {
        "completed" -> Color(0xFF10B981)
        "downloading" -> Color(0xFFF59E0B)
        "paused" -> Color(0xFFF59E0B)
        "error" -> Color(0xFFEF4444)
        else -> SurfaceBorder
    }
    // Keyed on every input it reads, so the style is rebuilt only when one of them changes.
    val buttonStyle = remember(status, progress, isDownloaded, localSourceCount, totalSourceCount) {
        // With totalSourceCount 5 and localSourceCount 3, the label shows "3/5"; with a total of 1
        // or 0 it stays the short form.
        val completedLabel =
            if (totalSourceCount > 1) "Đã tải $localSourceCount/$totalSourceCount tập" else "Đã tải"
        // Branches are tried in order, and !isDownloaded comes first, so when it is false every
        // status is ignored. A null or unknown status falls to the last branch.
        when {
            !isDownloaded -> DownloadButtonStyle(
                label = "Tải xuống",
                containerColor = SurfaceCard.copy(alpha = 0.2f),
                contentColor = SurfaceCard.copy(alpha = 0.35f),
                borderColor = TextSecondary
            )
            status == "downloading" -> DownloadButtonStyle(
                label = "Đang tải $progress%",
                containerColor = Color(0xFF92400E).copy(alpha = 0.35f),
                contentColor = Color(0xFFF59E0B).copy(alpha = 0.4f),
                borderColor = Color(0xFFF59E0B)
            )
            status == "completed" -> DownloadButtonStyle(
                label = completedLabel,
                containerColor = Color(0xFF065F46).copy(alpha = 0.35f),
                contentColor = Color(0xFF10B981).copy(alpha = 0.4f),
                borderColor = Color(0xFF10B981)
            )
            status == "paused" -> DownloadButtonStyle(
                label = "Tạm dừng $progress%",
                containerColor = Color(0xFF92400E).copy(alpha = 0.25f),
                contentColor = Color(0xFFF59E0B).copy(alpha = 0.35f),
                borderColor = Color(0xFFFBBF24)
            )
            status == "error" -> DownloadButtonStyle(
                label = "Lỗi tải",
                containerColor = Color(0xFF991B1B).copy(alpha = 0.35f),
                contentColor = Color(0xFFEF4444).copy(alpha = 0.4f),
                borderColor = Color(0xFFEF4444)
            )
            // "pending" and the fallback branch share colors and differ only in their label.
            status == "pending" -> DownloadButtonStyle(
                label = "Chờ tải...",
                containerColor = SurfaceCard.copy(alpha = 0.35f),
                contentColor = Accent.copy(alpha = 0.28f),
                borderColor = Accent
            )
            else -> DownloadButtonStyle(
                label = if (totalSourceCount > 1 && localSourceCount > 0) "Đã tải $localSourceCount/$totalSourceCount tập" else "Tải xuống",
                containerColor = SurfaceCard.copy(alpha = 0.35f),
                contentColor = Accent.copy(alpha = 0.28f),
                borderColor = Accent
            )
        }
    }

    // Focus swaps the fill to the style's contentColor and the border to a thicker accent stroke,
    // while the size stays the same.
    Surface(
        onClick = onClick,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(24.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = buttonStyle.containerColor,
            focusedContainerColor = buttonStyle.contentColor
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(BorderWidth, buttonBorderColor)),
            focusedBorder = Border(BorderStroke(FocusedBorderWidth, Accent))
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)
        ) {
            // RoundedCornerShape(50) rounds each corner by 50 percent, which turns the 8 dp box
            // into a circle.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(RoundedCornerShape(50))
                    .background(buttonStyle.borderColor)
            )
            Text(
                text = buttonStyle.label,
                color = buttonStyle.borderColor,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Full-screen hero for one video: an optional backdrop with a left fade, the video's details
 * bottom-left, and an optional row of cards along the bottom. The caller tracks the selected row
 * index through onItemFocused.
 */
@Composable
fun FeaturedSlide(
    item: VideoItem,
    subtitle: String,
    rowItems: List<VideoItem>,
    selectedIndex: Int,
    showRow: Boolean,
    onItemClick: (VideoItem) -> Unit,
    onItemFocused: (Int) -> Unit,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    onMoveDown: () -> Unit,
    selectedFocusRequester: FocusRequester,
    useThumbnail: Boolean,
    hideBackdrop: Boolean,
) {
    // Both the row's height and the text's bottom padding come from this one value, so the text
    // never sits under the row.
    val rowHeight = ContentPaddings.featuredRowHeight
    // Keeps the text above the card row when the row is shown.
    val textBottomPadding = if (showRow) rowHeight + 6.dp else 8.dp
    Box(modifier = Modifier.fillMaxSize()) {
        // With hideBackdrop, neither the image nor its gradient is drawn, and the text column
        // widens and moves to the screen padding.
        if (!hideBackdrop) {
            // The thumbnail mode fills the height and anchors the image at the top centre.
            // Otherwise the slide image is cropped to fill the box and anchored to the right.
            val imageUrl = if (useThumbnail) item.thumbImageUrl() else item.featuredSlideThumbUrl()
            val contentScale = if (useThumbnail) ContentScale.FillHeight else ContentScale.Crop
            val alignment = if (useThumbnail) Alignment.TopCenter else Alignment.CenterEnd
            val context = LocalContext.current
            // The decode size is fixed at 1280 by 720 px whatever the screen, so every slide image
            // is decoded at that size.
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .size(1280, 720)
                .build()
            AsyncImage(
                model = request,
                contentDescription = item.title,
                modifier = Modifier.fillMaxSize().drawWithContent {
                    // clipRect keeps the drawing inside the image's bounds. With FillHeight, a
                    // wide picture could otherwise draw past the box's edges.
                    clipRect { this@drawWithContent.drawContent() }
                },
                placeholder = placeholderPainter(),
                error = placeholderPainter(),
                fallback = placeholderPainter(),
                alignment = alignment,
                contentScale = contentScale,
            )
            // The left 32% is almost solid background behind the text, the fade ends at 72% of the
            // width, and the right 28% shows the image untouched.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.horizontalGradient(
                        0.0f to AppColors.background,
                        0.32f to AppColors.background.copy(alpha = 0.92f),
                        0.46f to AppColors.background.copy(alpha = 0.62f),
                        0.58f to AppColors.background.copy(alpha = 0.22f),
                        0.72f to Color.Transparent,
                        1.0f to Color.Transparent,
                    )
                )
            )
        }
        // Arrangement.Bottom pushes the details to the bottom of the column, just above the row
        // padding computed earlier.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(if (hideBackdrop) 0.55f else 0.52f)
                .padding(
                    start = if (hideBackdrop) ContentPaddings.screenHorizontalPadding else 16.dp,
                    end = 12.dp,
                    bottom = textBottomPadding,
                ),
            verticalArrangement = Arrangement.Bottom,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                VideoDetailsHeader(item, subtitle)
            }
        }
        // The row is aligned BottomStart in the Box and has a fixed height, so it overlaps the
        // bottom of the backdrop.
        if (showRow) {
            LazyRow(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(rowHeight)
                    .padding(horizontal = ContentPaddings.screenHorizontalPadding),
                contentPadding = PaddingValues(
                    start = ContentPaddings.rowContentPadding,
                    end = ContentPaddings.rowContentPadding,
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Every card shares the up and down targets, but only the card at selectedIndex
                // carries selectedFocusRequester.
                itemsIndexed(rowItems) { index, rowItem ->
                    VideoCard(
                        item = rowItem,
                        isSelected = index == selectedIndex,
                        onPlay = { onItemClick(rowItem) },
                        onFocus = { onItemFocused(index) },
                        upFocusRequester = upFocusRequester,
                        downFocusRequester = downFocusRequester,
                        onMoveDown = onMoveDown,
                        focusRequester = if (index == selectedIndex) selectedFocusRequester else null,
                    )
                }
            }
        }
    }
}

/**
 * Poster card that shows only the thumbnail. Selection and focus change its halo, fill, border and
 * scale, and isSources switches to flat, unscaled cards with a different size.
 */
@Composable
fun VideoCard(
    item: VideoItem,
    isSelected: Boolean,
    onPlay: () -> Unit,
    onFocus: () -> Unit,
    isSources: Boolean = false,
    upFocusRequester: FocusRequester?,
    downFocusRequester: FocusRequester?,
    onMoveDown: () -> Unit,
    focusRequester: FocusRequester? = null,
) {
    // Local copy of the card's focus, kept because several values below must react to it during
    // composition.
    var focused by remember { mutableStateOf(false) }
    val sourcesFolderCardHeight = if (isSources) ContentPaddings.sourcesCardHeight else ContentPaddings.cardHeight
    val sourcesFolderCardWidth = if (isSources) ContentPaddings.sourcesCardWidth else ContentPaddings.cardWidth
    // In sources mode only focus highlights the card. Elsewhere a selected card stays highlighted
    // even without focus.
    val previewActive = if (isSources) focused else isSelected || focused

    // A selected card outside the sources list gets a soft accent halo.
    val glowModifier = if (isSelected && !isSources) {
        Modifier
            .background(AppColors.accent.copy(alpha = 0.18f), RoundedCornerShape(10.dp))
            .padding(3.dp)
    } else {
        Modifier
    }
    Box(modifier = glowModifier) {
        // A null requester adds nothing, so the card remains reachable through normal focus
        // search.
        val requesterModifier = focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier
        val upModifier = if (upFocusRequester != null) {
            Modifier.focusProperties { up = upFocusRequester }
        } else {
            Modifier
        }
        val downModifier = if (downFocusRequester != null) {
            Modifier.focusProperties { down = downFocusRequester }
        } else {
            Modifier
        }
        val cardModifier = requesterModifier
            .then(upModifier)
            .then(downModifier)
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown &&
                    downFocusRequester != null
                ) {
                    onMoveDown()
                }
                false
            }
            .onFocusChanged { state ->
                focused = state.isFocused
                if (state.isFocused) onFocus()
            }

        val shape = RoundedCornerShape(8.dp)
        // A selected card outside sources rests at 1.08. Focus lifts a card to 1.12, and sources
        // cards never scale.
        val restingScale = if (isSources || !isSelected) 1.0f else 1.08f
        val focusedScale = when {
            isSources -> 1.0f
            focused -> 1.12f
            !isSelected -> 1.0f
            else -> 1.08f
        }
        // The resting border already uses the thick accent stroke when previewActive is true, so a
        // selected card looks outlined even without focus.
        val restingBorder = Border(
            BorderStroke(
                if (previewActive) ContentPaddings.focusedBorderWidth else ContentPaddings.borderWidth,
                if (previewActive) AppColors.accent else AppColors.border,
            )
        )
        // In sources mode the focused border still depends on the local flag. Elsewhere the
        // focused border is always the thick accent stroke.
        val focusedBorder = if (isSources) {
            Border(
                BorderStroke(
                    if (focused) ContentPaddings.focusedBorderWidth else ContentPaddings.borderWidth,
                    if (focused) AppColors.accent else AppColors.border,
                )
            )
        } else {
            Border(BorderStroke(ContentPaddings.focusedBorderWidth, AppColors.accent))
        }
        Surface(
            onClick = onPlay,
            modifier = cardModifier,
            shape = ClickableSurfaceDefaults.shape(shape = shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = when {
                    focused -> AppColors.accent.copy(alpha = if (isSources) 0.32f else 0.38f)
                    isSelected && !isSources -> AppColors.accent.copy(alpha = 0.28f)
                    isSelected && isSources -> AppColors.surface
                    else -> AppColors.surface
                },
                focusedContainerColor = AppColors.accent.copy(alpha = if (!isSources) 0.42f else 0.32f),
            ),
            scale = ClickableSurfaceDefaults.scale(scale = restingScale, focusedScale = focusedScale),
            border = ClickableSurfaceDefaults.border(border = restingBorder, focusedBorder = focusedBorder),
        ) {
            // The image sets the card's size, so isSources alone decides the card dimensions.
            AsyncImage(
                model = item.thumbImageUrl(),
                contentDescription = item.title,
                modifier = Modifier.size(width = sourcesFolderCardWidth, height = sourcesFolderCardHeight),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** Placeholder layout shown while content loads: a hero area with placeholder bars and a row below it. */
@Composable
fun LoadingSkeleton(
    modifier: Modifier,
    compact: Boolean,
) {
    // In compact mode the column fills the height and the hero takes the remaining space through
    // weight. Otherwise the hero has the fixed HeroHeight and the column wraps its content.
    Column(
        modifier = if (compact) modifier.fillMaxWidth().fillMaxHeight() else modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(if (compact) 4.dp else 14.dp),
    ) {
        Box(
            modifier = if (compact) {
                Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(12.dp))
            } else {
                Modifier.fillMaxWidth().height(AppDimens.HeroHeight).clip(RoundedCornerShape(12.dp))
            },
        ) {
            // The placeholder image sits at the right and is faded by the gradient drawn over it,
            // matching FeaturedSlide's layout.
            Image(
                painter = placeholderPainter(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.Crop,
            )
            // Fades the image into the background behind the text placeholders.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.horizontalGradient(
                        0f to AppColors.Background,
                        0.35f to AppColors.Background.copy(alpha = 0.94f),
                        0.48f to AppColors.Background.copy(alpha = 0.72f),
                        0.58f to AppColors.Background.copy(alpha = 0.35f),
                        0.72f to AppColors.Background.copy(alpha = 0.05f),
                        1f to Color.Transparent,
                    ),
                ),
            )
            // Five bars stand in for the label, title, meta line, description and a button, in the
            // same 52% left column FeaturedSlide uses for text.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.52f)
                    .padding(start = 28.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Box(
                    modifier = Modifier
                        .width(72.dp)
                        .height(14.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(AppColors.Accent.copy(alpha = 0.35f)),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.85f)
                        .height(28.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColors.SurfaceVariant),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(14.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(AppColors.SurfaceVariant.copy(alpha = 0.8f)),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColors.SurfaceVariant.copy(alpha = 0.55f)),
                )
                Box(
                    modifier = Modifier
                        .width(110.dp)
                        .height(36.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppColors.Accent.copy(alpha = 0.22f)),
                )
            }
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.ScreenPadding),
            contentPadding = PaddingValues(start = AppDimens.RowEdgePadding, end = AppDimens.RowEdgePadding),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Always six placeholder items in the row below the hero.
            items(6, itemContent = ItemContent)
        }
    }
}

/** A titled row of taxonomy chips, led by an "all" chip. */
@Composable
fun TaxonomyFilterRow(
    title: String,
    options: List<Taxonomy>,
    selected: String?,
    hint: String?,
    onSelect: (String?) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    upFocusRequester: FocusRequester? = null,
    extra: Any? = null,
) {
    // The fallback requester is remembered, so it stays the same object across recompositions when
    // the caller passes none.
    val requester = focusRequester ?: remember { FocusRequester() }
    // Set by a chip click just before onSelect is called, and read by the effect below.
    val focusPending = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Updated from the LazyRow's hasFocus, so it is true while any chip in the row is focused.
    val rowFocused = remember { mutableStateOf(false) }
    // Index 0 is the leading "all" chip, so taxonomy positions are shifted by one.
    val selectedIndex = remember(selected, options) {
        if (selected.isNullOrBlank()) {
            0
        } else {
            // With slugs [a, b, c] and selected "b", indexOfFirst gives 1 and the chip index
            // is 2. An unknown slug falls back to the "all" chip at 0.
            val index = options.indexOfFirst { it.slug == selected }
            if (index >= 0) index + 1 else 0
        }
    }
    // A chip click sets focusPending before onSelect; once the new selection (or extra)
    // arrives, focus is moved onto the chip that now holds requester. Re-selecting the current
    // slug does not restart this effect, so the flag stays set until the next change.
    LaunchedEffect(selected, extra) {
        if (focusPending.value) {
            focusPending.value = false
            requester.requestFocus()
        }
    }
    // Starts with false, so the row jumps to the selected chip on first display and again whenever
    // focus leaves. While the row has focus, no jump happens, so moving between chips is not
    // interrupted.
    LaunchedEffect(rowFocused.value) {
        if (!rowFocused.value) {
            listState.scrollToItem(selectedIndex)
        }
    }
    // The up target is shared by every chip, including the "all" chip.
    val chipModifier = if (upFocusRequester != null) {
        Modifier.focusProperties { up = upFocusRequester }
    } else {
        Modifier
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title takes a fixed 66 dp and a single line, so every filter row lines its chips up
        // at the same x.
        Text(
            text = title,
            modifier = Modifier.width(66.dp),
            color = AppColors.TextSecondary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
        Box(modifier = Modifier.weight(1f).withScreenState(listState)) {
            LazyRow(
                modifier = Modifier.fillMaxWidth().onFocusChanged { rowFocused.value = it.hasFocus },
                state = listState,
                contentPadding = PaddingValues(start = 0.dp, top = 3.dp, end = AppDimens.RowEdgePadding, bottom = 3.dp),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing),
            ) {
                // The "all" chip is selected when selected is null or blank, and it reports null
                // on click.
                item {
                    val isSelected = selected.isNullOrBlank()
                    ChipButton(
                        text = "Tất cả",
                        onClick = {
                            focusPending.value = true
                            onSelect(null)
                        },
                        modifier = if (isSelected) chipModifier.focusRequester(requester) else chipModifier,
                    )
                }
                // Keys are hint-prefixed taxonomy ids, e.g. "country-7".
                items(options, key = PrefixedKeyLambda(hint.orEmpty(), 0)) { taxonomy ->
                    val isSelected = taxonomy.slug == selected
                    // The requester goes to the chip whose slug equals selected. For a slug that
                    // matches no option, selectedIndex falls back to 0, but no chip carries the
                    // requester.
                    ChipButton(
                        text = taxonomy.name.orEmpty(),
                        onClick = {
                            focusPending.value = true
                            onSelect(taxonomy.slug)
                        },
                        modifier = if (isSelected) chipModifier.focusRequester(requester) else chipModifier,
                    )
                }
            }
        }
    }
}

/** A focusable rounded chip with a text label; optionally takes focus when first shown. */
@Composable
fun ChipButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    requestFocus: Boolean = false,
) {
    // Used only when requestFocus is true; otherwise focus comes through the caller's modifier.
    val focusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once each time the chip enters composition, not on every
    // recomposition.
    if (requestFocus) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
    // The caller's modifier comes first and the local requester is appended after it, so the
    // caller's requester and this one can both sit on the chip.
    Surface(
        onClick = onClick,
        modifier = modifier.then(if (requestFocus) Modifier.focusRequester(focusRequester) else Modifier),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.Surface.copy(alpha = 0.55f),
            focusedContainerColor = AppColors.SurfaceVariant,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = defaultBorder(),
    ) {
        Text(text = text)
    }
}

/**
 * Horizontal poster row that mixes videos with weighted, randomly picked poster ads, adds an
 * optional "see more" item at the end, and asks for the next page when the last video gets focus.
 */
@Composable
fun PosterVideoList(
    videos: List<VideoItem>,
    onVideoClick: (VideoItem) -> Unit,
    modifier: Modifier = Modifier,
    itemWidth: Dp = Dimens.CardWidth,
    itemHeight: Dp = Dimens.CardHeight,
    focusRequester: FocusRequester? = null,
    onSeeMore: (() -> Unit)? = null,
    title: String = "",
    onItemFocused: (VideoItem) -> Unit = {},
    onFocusedIndexChange: (Int) -> Unit = {},
    focusIndex: Int? = null,
    onFocusIndexConsumed: () -> Unit = {},
    upFocusRequester: FocusRequester? = null,
    onNavigateUp: (() -> Unit)? = null,
    onNavigateDown: (() -> Unit)? = null,
    onLoadMore: (() -> Unit)? = null,
    startPadding: Dp = Dimens.rowContentPadding,
    itemSpacing: Dp = 44.dp
) {
    val listState = rememberLazyListState()
    val initialFocusRequester = remember { FocusRequester() }
    // Counter that, when bumped, rebuilds the mixed list below.
    val rotationTick = remember { mutableIntStateOf(0) }
    // Without manifest data the interval is 0 seconds.
    val posterIntervalSeconds = AdMediaCache.manifestAds?.posterIntervalSeconds ?: 0

    // Periodically bumps the tick so that a new set of poster ads is picked.
    LaunchedEffect(posterIntervalSeconds) {
        counterTickJob(posterIntervalSeconds, rotationTick)
    }

    // Reading the tick here recomposes the row when it changes. Because tick is also a remember
    // key, the list is rebuilt and new posters are picked.
    val tick = rotationTick.intValue
    val displayItems: List<FeedEntry> = remember(videos, tick) {
        buildList {
            // A positive posterInterval is the number of videos between posters; 0 or a missing
            // manifest turns posters off.
            val interval = AdMediaCache.manifestAds?.posterInterval ?: 0
            // Posters need the manifest enabled, a non-empty ad list and a positive interval; if
            // any of these fails, the list holds only videos.
            val showPoster = AdMediaCache.manifestAds?.enabled == true &&
                (AdMediaCache.manifestAds?.posterAds ?: emptyList()).isNotEmpty() &&
                interval > 0
            var adIndex = 0

            // With interval 4 and 10 videos, posters go before video indices 4 and 8, giving v0 to
            // v3, ad, v4 to v7, ad, v8, v9: 12 entries. Index 0 is skipped, so the row never
            // starts with a poster.
            videos.forEachIndexed { index, item ->
                if (showPoster && index > 0 && index % interval == 0) {
                    val ads = AdMediaCache.manifestAds?.posterAds ?: emptyList()
                    val poster: PosterAd? = if (ads.isNotEmpty()) {
                        // Weighted random pick; weights below 1 count as 1.
                        var totalWeight = 0
                        for (candidate in ads) {
                            totalWeight += candidate.weight.coerceAtLeast(1)
                        }
                        // roll is uniform in 0 until totalWeight. With the weights above, a roll
                        // of 4 becomes 1, then 0, then -2, so the third ad is picked.
                        var roll = Random.nextInt(totalWeight)
                        var picked: PosterAd? = null
                        for (candidate in ads) {
                            roll -= candidate.weight.coerceAtLeast(1)
                            if (roll < 0) {
                                picked = candidate
                                break
                            }
                        }
                        // Since roll is always below the total, the loop always picks an ad;
                        // ads.last() only gives the expression a non-null fallback.
                        picked ?: ads.last()
                    } else {
                        null
                    }
                    if (poster != null) {
                        // adIndex counts the posters placed so far, so two posters from the same
                        // ad still get different slots.
                        add(AdItem(poster, adIndex))
                        adIndex++
                    }
                }
                // Each video keeps its index in videos, not its display position, so callbacks see
                // the video list's indices.
                add(VideoEntry(item, index))
            }
        }
    }

    // Total row items, including the optional trailing "see more" item.
    val itemCount = displayItems.size + (if (onSeeMore != null) 1 else 0)

    // Keyed on videos.size rather than the list itself, so a new list of the same size does not
    // rerun this effect. Posters shift videos to later positions, so the video index is mapped
    // to its display position before scrolling and focusing.
    LaunchedEffect(focusIndex, videos.size) {
        scrollToItem(focusIndex, displayItems, itemCount, listState, onFocusIndexConsumed, initialFocusRequester)
    }
    // Focus on the last video asks for the next page.
    val onIndexFocused: (Int) -> Unit = { index ->
        onFocusedIndexChange(index)
        if (index == videos.lastIndex) onLoadMore?.invoke()
    }
    // Wrapping the callbacks in lambdas that return true marks the key as handled. When no
    // callback is given, the value stays null.
    val onFocusUp = onNavigateUp?.let { up -> { up(); true } }
    val onFocusDown = onNavigateDown?.let { down -> { down(); true } }
    // Nothing here needs the focused card's requester and title.
    val onFocusTarget: (FocusRequester, String) -> Unit = { _, _ -> }
    // All per-item inputs go into a single content object, which is then called for each index of
    // displayItems.
    val itemContent = VideoOrAdItemContent(
        displayItems, focusIndex, initialFocusRequester, focusRequester, onIndexFocused, onFocusTarget, title,
        onItemFocused, upFocusRequester, onFocusUp, onFocusDown, onVideoClick, itemWidth, itemHeight, itemSpacing,
    )

    // The start padding comes from the caller, while the end padding is always rowContentPadding.
    LazyRow(
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontalPadding),
        state = listState,
        contentPadding = PaddingValues(startPadding, 4.dp, Dimens.rowContentPadding, 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Videos are keyed by id; a poster by "ad-", its id, "-" and its slot.
        items(displayItems.size, key = WatchIdMapper(displayItems, 1)) { index -> itemContent(this, index) }
        if (onSeeMore != null) {
            // A fixed key for the "see more" item keeps its place stable as items are added before
            // it.
            item(key = "see-more") {
                SectionItemContent(
                    focusIndex, displayItems, initialFocusRequester, onSeeMore, itemWidth, itemHeight, itemSpacing,
                    onIndexFocused, onFocusTarget, title, upFocusRequester, onFocusUp, onFocusDown,
                )(this)
            }
        }
    }
}

@Composable
fun ImdbRating(rating: String, modifier: Modifier = Modifier) {
    // Same TitleBlock as ShowTitle, with a fixed label as the title, the rating as the subtitle,
    // ImdbColor as the style and the same dark subtitle color.
    TitleBlock("IMDb", rating, ImdbColor, Color(0xFF111827), modifier)
}

/**
 * Text chip for a CardEntry; in spite of the name, it shows a label and no image. PrimaryCardEntry
 * items are always bold, and selected items are bold too.
 */
@Composable
fun VideoCard(
    item: CardEntry,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    isCompact: Boolean,
    isTransparent: Boolean
) {
    val isPrimary = item is PrimaryCardEntry
    val horizontalPadding = if (isCompact) Dimens.compactHorizontalPadding else 14.dp
    val verticalPadding = if (isCompact) Dimens.compactVerticalPadding else 8.dp
    val shape = RoundedCornerShape(if (isCompact) 4.dp else 8.dp)
    // A compact card has an invisible resting border and shows only the focus stroke; the regular
    // card uses the shared default border.
    val border = if (isCompact) {
        ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(0.dp, Color.Transparent)),
            focusedBorder = Border(BorderStroke(Dimens.focusBorderWidth, AppColors.focusBorder))
        )
    } else {
        defaultBorder()
    }

    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isTransparent && !isSelected) {
                Color.Transparent
            } else if (isSelected) {
                if (isCompact) AppColors.accent.copy(alpha = 0.65f) else AppColors.accent
            } else {
                AppColors.chipBackground
            },
            focusedContainerColor = if (isCompact) {
                if (isTransparent) AppColors.accent.copy(alpha = 0.55f) else AppColors.accent
            } else {
                AppColors.panelBackground
            }
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = border
    ) {
        Text(
            text = item.label,
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
            fontWeight = if (isSelected || isPrimary) FontWeight.Bold else FontWeight.Normal,
            style = if (isCompact) MaterialTheme.typography.labelMedium else MaterialTheme.typography.labelLarge
        )
    }
}

@Composable
fun ConnectionErrorScreen(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    message: String = "Vui lòng thử lại sau.",
    focusRequester: FocusRequester? = null
) {
    // The panel takes 58% of the width, capped at 620 dp. clip comes before background so the fill
    // has rounded corners, and the border is drawn with the same 28 dp shape.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.58f)
                .widthIn(max = 620.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(AppColors.panelBackground.copy(alpha = 0.94f))
                .border(BorderStroke(1.dp, AppColors.outline), RoundedCornerShape(28.dp))
                .padding(horizontal = 40.dp, vertical = 36.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(2131361792),
                contentDescription = "Sample App",
                modifier = Modifier.size(78.dp).clip(RoundedCornerShape(18.dp)),
                contentScale = ContentScale.Crop
            )
            Text(
                text = "Không thể kết nối dữ liệu",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            // Passed positionally as text, onClick and modifier; requestFocus stays false, so
            // initial focus only comes from the caller's requester.
            ChipButton(
                "Kiểm tra lại",
                onRetry,
                if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
            )
        }
    }
}

// Composables for the person avatar, the placeholder icon, the action buttons,
// the selectable chip and the person grid.

/** Round avatar from the image URL, or the placeholder icon when the URL is blank. */
@Composable
fun showNameAvatar(
    avatarUrl: String?,
    name: String,
    modifier: Modifier? = null,
    size: Dp,
) {
    // The resolved source, not the raw avatarUrl, decides whether an image is loaded.
    val imageSource = resolveImageUrl(avatarUrl)
    // clip comes before background, so the fill behind the image is circular too.
    Box(
        modifier = (modifier ?: Modifier).size(size).clip(CircleShape).background(ContentPaddings.c),
        contentAlignment = Alignment.Center,
    ) {
        if (imageSource.isNotBlank()) {
            // Passing size as both width and height decodes at the avatar size; for example, 64 dp
            // at density 2.0 gives a 128 by 128 px request.
            NetworkImage(imageSource, name, Modifier.fillMaxSize(), size, size)
        } else {
            showPlaceholderIcon(Modifier.fillMaxSize())
        }
    }
}

@Composable
fun showPlaceholderIcon(modifier: Modifier) {
    // Fills the given modifier with a cropped local drawable.
    Image(painterResource(2131034221), null, modifier, contentScale = ContentScale.Crop)
}

@Composable
fun showActionButton(
    name: String,
    title: String?,
    description: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Pill-shaped button (24 percent corner radius) that does not scale on focus. A null title
    // becomes an empty string before reaching the content.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(24)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = ContentPaddings.c,
            focusedContainerColor = ContentPaddings.d.copy(alpha = 0.2f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = defaultBorder(),
    ) {
        TitleSubtitleContent(title.orEmpty(), name, description)
    }
}

/**
 * Full-width button that only draws a border when focused. A null title becomes an empty string.
 */
@Composable
fun showFullWidthButton(
    name: String,
    title: String?,
    description: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier is extended to full width here.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = ContentPaddings.b,
            focusedContainerColor = ContentPaddings.c,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(focusedBorder = Border(BorderStroke(ContentAlignments.A, ContentPaddings.d))),
    ) {
        TitleSubtitleBanner(title.orEmpty(), name, description)
    }
}

/** "+ Xem thêm (page/total)" footer chip; disabled and showing a spinner while loading. */
@Composable
fun showSelectableChip(
    loading: Boolean,
    page: Int,
    totalPages: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // enabled follows !loading, so clicks are ignored while a page loads.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = !loading,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.9f),
            focusedContainerColor = ContentPaddings.d.copy(alpha = 0.9f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = defaultBorder(),
    ) {
        // Arguments go in the order loading, totalPages, page, which is not the order of this
        // function's parameters.
        LoadMoreContent(loading, totalPages, page)
    }
}

/**
 * Grid of people with a load-more footer. After a page loads, focus returns to the remembered
 * cell; D-pad up on the top row, with the grid at its top, calls onMoveUp.
 */
@Composable
fun showPersonList(
    persons: List<Person>,
    onPersonClick: (Person) -> Unit,
    loadingMore: Boolean,
    hasMore: Boolean,
    page: Int,
    totalPages: Int,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = ContentAlignments.J,
    onMoveUp: (() -> Unit)? = null,
) {
    // The footer shows while loading or while more pages remain.
    val showFooter = loadingMore || hasMore
    // Index of the cell that should take focus back; only that cell carries requester.
    val selectedState = remember { mutableStateOf<Int?>(null) }
    val requester = remember { FocusRequester() }
    val gridState = rememberLazyGridState()
    // Re-run the reset whenever the number of persons changes.
    LaunchedEffect(persons.size) { restorePendingFocus(persons, selectedState, requester) }
    // The move-up handler is rebuilt if onMoveUp or the grid state differs.
    val moveUpFromCell: (Int) -> Boolean = remember(onMoveUp, gridState) {
        { index ->
            val cells = gridState.layoutInfo.visibleItemsInfo
            // The smallest y among visible cells is the top visible row; cells on the same row
            // share one y offset.
            val topRow = cells.minOfOrNull { it.offset.y }
            // All three must hold: a callback exists, the grid is scrolled to its first item, and
            // the cell sits on the top row. With cells at y 0, 0, 0 and 220, only the first three
            // leave the grid upward.
            val onTop = onMoveUp != null && gridState.firstVisibleItemIndex == 0 &&
                cells.firstOrNull { it.index == index }?.offset?.y == topRow
            // Returns onTop, so the key is consumed only when onMoveUp ran; otherwise focus moves
            // up inside the grid.
            if (onTop) onMoveUp?.invoke()
            onTop
        }
    }
    // The grid's content is built by PersonListContent, a plain function that returns the
    // LazyGridScope lambda, with no composable state of its own.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(ContentAlignments.i),
        modifier = modifier.fillMaxSize(),
        state = gridState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(ContentAlignments.c),
        horizontalArrangement = Arrangement.spacedBy(ContentAlignments.c),
        content = PersonListContent(
            persons, showFooter, onPersonClick, requester, onMoveUp, moveUpFromCell, selectedState,
            loadingMore, page, totalPages, onLoadMore,
        ),
    )
}

/** The person cells ("N phim" under the name) and, when shown, the full-width load-more chip. */
internal fun PersonListContent(
    persons: List<Person>,
    showFooter: Boolean,
    onPersonClick: (Person) -> Unit,
    requester: FocusRequester,
    onMoveUp: (() -> Unit)?,
    moveUpFromCell: (Int) -> Boolean,
    selectedState: MutableState<Int?>,
    loadingMore: Boolean,
    page: Int,
    totalPages: Int,
    onLoadMore: () -> Unit,
): LazyGridScope.() -> Unit = {
    items(persons.size) { index ->
        val person = persons[index]
        // null when the count is null or not positive; a count of 12 gives "12 phim".
        val subtitle = person.videoCount?.takeIf { it > 0 }?.let { "$it phim" }
        // Only the cell at the remembered index gets the requester, so focus can return to it.
        val focusModifier = if (selectedState.value == index) Modifier.focusRequester(requester) else Modifier
        // The key handler is added only when onMoveUp exists, so without it Up always moves focus
        // normally.
        val keyModifier = if (onMoveUp != null) {
            Modifier.onKeyEvent { it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp && moveUpFromCell(index) }
        } else {
            Modifier
        }
        // Passed positionally: the person's name as name, the avatar as title, and the count text
        // as description.
        showFullWidthButton(person.name, person.avatar, subtitle, { onPersonClick(person) }, focusModifier.then(keyModifier))
    }
    if (showFooter) {
        // The footer spans every column, so it sits alone on the last line below the cells.
        item(span = { GridItemSpan(maxLineSpan) }) {
            // The click stores the current count, the index of the first new cell, then loads.
            showSelectableChip(loadingMore, page, totalPages, ItemCountAction(loadingMore, persons, onLoadMore, selectedState, 0))
        }
    }
}
