/*
 * Reusable Compose widgets for a TV interface: a search field, poster cards with badges, a
 * taxonomy filter column, a watch-later toggle, a continue-watching row and a featured carousel
 * with its slide. Each widget takes its data and selection state from the caller and reports
 * changes only through callbacks. The only state kept inside is SearchField's focus flag and
 * ContinueWatchingRow's scroll state and item requester. D-pad movement between widgets is wired
 * through FocusRequesters passed in by the caller and applied with focusProperties or key
 * handlers. VideoCard draws its badges with LabelText, and FeaturedCarousel draws its slide with
 * FeaturedSlideCard, which uses placeholderPainter while images load or fail.
 */
@file:JvmName("ComposeWidgetsKt")
@file:JvmMultifileClass

package app.tv.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens
import com.velbevo.tvbox.data.dto.VideoItem
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.ClickableSurfaceBorder
import com.velbevo.tvbox.data.dto.PosterAd
import com.velbevo.tvbox.data.local.WatchEntry
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.platform.LocalContext
import app.tv.ui.theme.TvColors
import app.tv.ui.theme.TvDimens
import app.tv.ui.theme.PosterRatio
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velbevo.tvbox.data.dto.episodeBadge
import com.velbevo.tvbox.data.dto.featuredSlideThumbUrl
import com.velbevo.tvbox.data.dto.kindLabel
import com.velbevo.tvbox.data.dto.posterImageUrl
import com.velbevo.tvbox.data.dto.tmdbScoreLabel
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import com.velbevo.tvbox.data.dto.Taxonomy

/**
 * Shared colour value. ImdbColor below holds the same value under a second name.
 */
internal val DEFAULT_SURFACE_COLOR = Color(0xFFF5C518)
internal val ImdbColor = DEFAULT_SURFACE_COLOR
/**
 * Being a const val, this value is inlined at every use site instead of being read at run time.
 */
const val ROW_SPACING = 0

/**
 * The query text is hoisted: the field shows the query it is given, and each edit only goes back
 * through onQueryChange, so the text changes on screen only when the caller recomposes with the
 * new value. focusLeft is attached as this field's own requester, while focusRight and focusDown
 * redirect D-pad moves that leave the field.
 */
@Composable
internal fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Tìm tên diễn viên, đạo diễn...",
    width: Dp? = null,
    focusLeft: FocusRequester? = null,
    focusRight: FocusRequester? = null,
    focusDown: FocusRequester? = null,
) {
    // Remembered across recompositions and set by onFocusChanged. It drives the border: 2.dp in
    // the accent colour when focused, 1.dp in the outline colour otherwise.
    val focusState = remember { mutableStateOf(false) }
    val borderColor = if (focusState.value) AppColors.Accent else AppColors.Outline
    val borderWidth = if (focusState.value) 2.dp else 1.dp
    val border = BorderStroke(borderWidth, borderColor)
    // The caller's modifier comes first. Border and background are applied before the padding, so
    // they cover the whole 24.dp box and the 14.dp horizontal padding insets only the text.
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier
            .height(24.dp)
            .then(if (width != null) Modifier.width(width) else Modifier)
            .then(if (focusLeft != null) Modifier.focusRequester(focusLeft) else Modifier)
            .focusProperties {
                // Each direction is overridden only when a requester is given. A null one leaves
                // the default focus search in place.
                if (focusRight != null) right = focusRight
                if (focusDown != null) down = focusDown
            }
            .onFocusChanged { focusState.value = it.isFocused }
            .border(border, RoundedCornerShape(6.dp))
            .background(AppColors.Surface, RoundedCornerShape(6.dp))
            .padding(horizontal = 14.dp),
        textStyle = MaterialTheme.typography.bodyMedium.copy(color = AppColors.TextPrimary),
        singleLine = true,
        cursorBrush = SolidColor(AppColors.Accent),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The placeholder and the inner text field share the same Box, so they overlap at
                // the start edge. The placeholder is drawn only while the query is empty.
                if (query.isEmpty()) {
                    Text(text = placeholder, color = AppColors.TextSecondary)
                }
                innerTextField()
            }
        },
    )
}

@Composable
internal fun SectionTitle(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    paddings: Dp,
    shape: Dp,
) {
    // All five arguments are forwarded unchanged, in the same order, to NetworkImage.
    NetworkImage(title, subtitle, modifier, paddings, shape)
}

/**
 * A clickable TV Surface with a poster, overlay badges and title text below it. Focus changes the
 * container colour and adds an accent border, but focusedScale of 1.0 keeps the card from growing.
 * isSelected switches between a full-width card that keeps the poster ratio and a fixed-size card.
 * showTitle false reduces the card to the bare poster.
 */
@Composable
internal fun VideoCard(
    video: VideoItem,
    onClick: () -> Unit,
    modifier: Modifier,
    progress: Float? = null,
    subtitle: String? = null,
    isSelected: Boolean = false,
    width: Dp? = null,
    height: Dp? = null,
    itemSpacing: Dp = 44.dp,
    showTitle: Boolean = true,
) {
    // width and height set the image size; either falls back to the Dimens size
    // when null.
    val width = width ?: Dimens.CardWidth
    val height = height ?: Dimens.CardHeight
    // A selected card fills the width and drops the fixed size and clip. Otherwise itemSpacing is added
    // below the image height to leave room for the text, e.g. a height of 150.dp with the default
    // 44.dp gives a 194.dp card.
    val cardModifier = if (isSelected) {
        modifier.fillMaxWidth()
    } else {
        modifier.width(width).height(height + itemSpacing).clip(RoundedCornerShape(8.dp))
    }
    // The same 8.dp radius as the clip on cardModifier and the poster's top corners, so the focus
    // border follows the clipped outline.
    val cornerShape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onClick,
        modifier = cardModifier,
        shape = ClickableSurfaceDefaults.shape(shape = cornerShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.Surface,
            focusedContainerColor = AppColors.SurfaceFocused,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(Dimens.FocusBorderWidth, AppColors.Accent)),
        ),
    ) {
        Column {
            // The poster fills the card's width. A selected card keeps the poster ratio; otherwise
            // the poster is height tall, so on an unselected card the extra itemSpacing is left
            // for the text.
            Box(
                Modifier.fillMaxWidth()
                    .then(if (isSelected) Modifier.aspectRatio(PosterRatio.width / PosterRatio.height) else Modifier.height(height))
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            ) {
                // The resolved width and height are passed along even when a selected card sizes
                // the poster by aspect ratio instead.
                NetworkImage(video.posterImageUrl(), video.title, Modifier.fillMaxSize(), width, height)
                // showTitle also drops the scrim, the badges and the progress bar.
                if (showTitle) {
                    // Scrim behind the badges: darker at the top (0.35 alpha), clear in the middle
                    // and darkest at the bottom (0.55 alpha).
                    Box(
                        Modifier.fillMaxSize().background(
                            Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.35f), Color.Transparent, Color.Black.copy(alpha = 0.55f))),
                        ),
                    )
                    // Top badges: the kind, then the TMDB score with its star. A blank kind draws
                    // a placeholder, so the score stays in the row's second slot.
                    Row(
                        Modifier.align(Alignment.TopStart).fillMaxWidth().padding(4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val kind = video.kindLabel()
                        if (kind.isBlank()) Box(Modifier.width(1.dp)) else LabelText(kind, TvColors.accent.copy(alpha = 0.88f))
                        // A null score label adds no badge. LabelText puts the star prefix before
                        // the label, so a label "7.8" shows as "★ 7.8".
                        video.tmdbScoreLabel()?.let { LabelText(it, Color(0xCC111827), "★ ") }
                    }
                    // Bottom badges: the year (hidden when 0 or less), then the episode badge.
                    Row(
                        Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (video.year > 0) LabelText(video.year.toString(), Color(0xCC111827)) else Box(Modifier.width(1.dp))
                        // A null badge is skipped. SpaceBetween pushes the badge to the end edge,
                        // opposite the year.
                        video.episodeBadge()?.let { LabelText(it, TvColors.highlight.copy(alpha = 0.92f)) }
                    }
                    // progress is the watched fraction; the bar shows only above 0.
                    if (progress != null && progress > 0f) {
                        // Drawn after the bottom badges, so it sits over them along the poster's
                        // bottom edge, 4.dp tall. The lambda form reads progress when the bar is
                        // drawn. For example, 0.4f fills 40% of the width.
                        LinearProgressIndicator(
                            progress = { progress },
                            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(4.dp),
                            color = TvColors.accent,
                            trackColor = Color.White.copy(alpha = 0.25f),
                        )
                    }
                }
            }
            if (showTitle) {
                // A selected card gets a one-line title, others two lines. A blank subtitle
                // counts as absent.
                val shownSubtitle = subtitle?.takeIf { it.isNotBlank() }
                // Bottom padding is 2.dp when a subtitle follows and 6.dp otherwise, so the text
                // block always ends with 6.dp below its last line.
                Text(
                    text = video.title,
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = if (shownSubtitle != null) 2.dp else 6.dp),
                    color = TvColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isSelected) 1 else 2,
                    style = MaterialTheme.typography.labelLarge,
                )
                if (shownSubtitle != null) {
                    Text(
                        text = shownSubtitle,
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 6.dp),
                        color = TvColors.accent,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * A rounded pill that shows two texts side by side, vertically centred. The style colour fills the
 * background. The first text is 13sp semi-bold with extra letter spacing, and the second is 16sp
 * bold.
 */
@Composable
internal fun TitleBlock(
    title: String,
    subtitle: String,
    style: Color,
    subtitleColor: Color,
    modifier: Modifier,
) {
    // This one 6.dp value sets the corner radius, the vertical padding and the gap between the two
    // texts.
    val padPx = 6.dp
    Row(
        modifier = modifier
            .background(style, RoundedCornerShape(padPx))
            .padding(horizontal = 10.dp, vertical = padPx),
        horizontalArrangement = Arrangement.spacedBy(padPx),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = subtitleColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.5.sp,
        )
        Text(
            text = subtitle,
            color = subtitleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Logo, progress indicator and label, centered on the whole screen.
 */
@Composable
internal fun SplashScreen(
    text: String = "Đang tải...",
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Drawn from a fixed resource ID and cropped to a 72.dp square with 14.dp corners.
            Image(
                painter = painterResource(2131361792),
                contentDescription = "Movie App",
                modifier = Modifier.size(72.dp).clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop,
            )
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppColors.Accent,
                strokeWidth = 3.dp,
            )
            // The label may take at most 80% of the width, minus 24.dp of padding on each side,
            // and wraps centred within that width.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(0.8f).padding(horizontal = 24.dp),
                color = AppColors.TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
internal fun TopBar(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    focusRight: FocusRequester? = null,
    showSearch: Boolean = true,
    showMenu: Boolean = true,
    showAccount: Boolean = false,
    downFocusRequester: FocusRequester? = null,
) {
    // Adds no layout of its own. Every parameter is passed positionally to ShowNavBar in the
    // declared order.
    ShowNavBar(
        siteName,
        logoUrl,
        navTabs,
        selectedNavKey,
        onSelectTab,
        modifier,
        focusRequester,
        focusRight,
        showSearch,
        showMenu,
        showAccount,
        downFocusRequester,
    )
}

/**
 * Stacks up to three TaxonomyFilterRows in a fixed order: kinds, then categories, then countries.
 * A row appears only when its show flag is true and its list is not empty. Each row's up move goes
 * to the nearest visible row above it, or to upFocusRequester when no row is above. The same extra
 * value is passed to every row.
 */
@Composable
fun FilterSection(
    categories: List<Taxonomy>,
    kinds: List<Taxonomy>,
    selectedCategory: String?,
    selectedKind: String?,
    showCategories: Boolean,
    showKinds: Boolean,
    onSelectCategory: (String?) -> Unit,
    onSelectKind: (String?) -> Unit,
    modifier: Modifier = Modifier,
    upFocusRequester: FocusRequester,
    kindFocusRequester: FocusRequester,
    categoryFocusRequester: FocusRequester,
    countries: List<Taxonomy> = emptyList(),
    selectedCountry: String? = "",
    showCountries: Boolean = false,
    onSelectCountry: (String?) -> Unit = {},
    countryFocusRequester: FocusRequester,
    extra: Any?,
) {
    // Computed once because each flag decides both whether its row is drawn and where the rows
    // below it send the up move.
    val hasKinds = showKinds && kinds.isNotEmpty()
    val hasCategories = showCategories && categories.isNotEmpty()
    val hasCountries = showCountries && countries.isNotEmpty()
    // Hidden rows are not composed at all, so the Dimens.filterSpacing gap appears only between
    // visible rows.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(Dimens.filterSpacing)) {
        if (hasKinds) {
            // The kinds row is always the topmost when shown, so its up move goes straight to
            // upFocusRequester.
            TaxonomyFilterRow(
                title = "Kiểu phim",
                options = kinds,
                selected = selectedKind,
                hint = "kind",
                onSelect = onSelectKind,
                focusRequester = kindFocusRequester,
                upFocusRequester = upFocusRequester,
                extra = extra,
            )
        }
        if (hasCategories) {
            // Moving up leads to the dropdown shown above this one.
            TaxonomyFilterRow(
                title = "Thể loại",
                options = categories,
                selected = selectedCategory,
                hint = "cat",
                onSelect = onSelectCategory,
                focusRequester = categoryFocusRequester,
                upFocusRequester = if (hasKinds) kindFocusRequester else upFocusRequester,
                extra = extra,
            )
        }
        // Example: kinds hidden and categories shown. Up from countries goes to
        // categoryFocusRequester, and up from categories goes to upFocusRequester.
        if (hasCountries) {
            TaxonomyFilterRow(
                title = "Quốc gia",
                options = countries,
                selected = selectedCountry,
                hint = "country",
                onSelect = onSelectCountry,
                focusRequester = countryFocusRequester,
                upFocusRequester = if (hasCategories) categoryFocusRequester
                    else if (hasKinds) kindFocusRequester
                    else upFocusRequester,
                extra = extra,
            )
        }
    }
}

/**
 * Holds no state. The caller passes added, and a click only calls onClick. When added is true, the
 * container takes an 18% accent tint and an accent border. Otherwise the container is a
 * translucent surface with an outline border. Focus always uses a 28% accent tint and the focused
 * border width, and it does not scale the pill.
 */
@Composable
fun WatchLaterToggle(added: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(24.dp)
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (added) AppColors.accent.copy(alpha = 0.18f) else AppColors.surface.copy(alpha = 0.35f),
            focusedContainerColor = AppColors.accent.copy(alpha = 0.28f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(Dimens.borderWidth, if (added) AppColors.accent else AppColors.outline)),
            focusedBorder = Border(BorderStroke(Dimens.focusedBorderWidth, AppColors.accent)),
        ),
    ) {
        // The label follows added, so the text switches only once the caller passes the new value.
        Text(
            text = if (added) "✓ Đã lưu xem sau" else "＋ Xem sau",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

// Fades out the trailing edge of a scrollable row while more items follow.
fun Modifier.withScreenState(state: LazyListState): Modifier =
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // Content is drawn first and the gradient is then applied as a mask. With DstIn, only
            // the gradient's alpha matters: opaque black keeps the pixels and transparent removes
            // them. On a 1000px row, the fade runs from x = 900 to 1000. The Offscreen compositing
            // layer confines the mask to this row's own pixels, so what lies behind the row is not
            // erased.
            drawContent()
            // State is read inside the draw scope, so the fade appears or disappears on redraw as
            // scrolling changes. At the end of the list the last item is drawn unfaded.
            if (state.canScrollForward) {
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Black, Color.Transparent),
                        startX = size.width * 0.9f,
                        endX = size.width,
                    ),
                    blendMode = BlendMode.DstIn,
                )
            }
        }

@Composable
fun placeholderPainter(): Painter {
    // Built from a fixed resource ID. FeaturedSlideCard uses this painter for its placeholder,
    // error and fallback images.
    return painterResource(2131034224)
}

@Composable
fun defaultBorder(): ClickableSurfaceBorder {
    // Outline border at the normal width when unfocused, and an accent border at the focused width
    // when focused. WatchLaterToggle uses the same focused border.
    return ClickableSurfaceDefaults.border(
        border = Border(BorderStroke(Dimens.borderWidth, AppColors.outline)),
        focusedBorder = Border(BorderStroke(Dimens.focusedBorderWidth, AppColors.accent)),
    )
}

/**
 * The card is imageHeight + labelHeight tall, but PosterAdContent fills only the top imageHeight
 * box, so the lower labelHeight strip shows the surface colour. The focused and unfocused
 * container colours are the same, so only the accent border shows focus.
 */
@Composable
fun PosterAdItem(
    ad: PosterAd,
    width: Dp,
    imageHeight: Dp,
    labelHeight: Dp,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = {},
        modifier = modifier
            .width(width)
            .height(imageHeight + labelHeight)
            .clip(RoundedCornerShape(8.dp)),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.surface,
            focusedContainerColor = AppColors.surface,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(Dimens.adFocusBorderWidth, AppColors.accent)),
        ),
    ) {
        Box(Modifier.size(width, imageHeight)) { PosterAdContent(ad, width, imageHeight) }
    }
}

/**
 * Small one-line badge: the prefix is joined directly before the text, as in "★ " + "7.8", and
 * drawn in white 9sp bold on a 3.dp rounded background. Text that does not fit ends in an
 * ellipsis.
 */
@Composable
fun LabelText(
    text: String,
    backgroundColor: Color,
    prefix: String = "",
) {
    Text(
        text = prefix + text,
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(3.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp),
        color = Color.White,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun ContinueWatchingItem(
    entry: WatchEntry,
    onClick: () -> Unit,
    modifier: Modifier,
    width: Dp,
    aspectRatio: Float,
) {
    // Built once per composition from the entry's episode name, watched percent, remaining time
    // and mostly-watched flag, then handed to WatchEntryCard.
    val progressText = watchProgressText(
        entry.episodeName,
        entry.watchedPercent,
        entry.remainingMs,
        entry.isMostlyWatched(),
    )
    // 10.dp corners. Focus shows a 20% accent tint and a 2.dp accent border, with no scaling.
    val shape = RoundedCornerShape(10.dp)
    Surface(
        onClick = onClick,
        modifier = modifier.width(width),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.surface,
            focusedContainerColor = AppColors.accent.copy(alpha = 0.2f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(2.dp, AppColors.accent)),
        ),
    ) {
        // The height follows from the width. A 160.dp card at ratio 16/9 gets a 90.dp image.
        // The progress text is limited to two lines so every card keeps the same height.
        WatchEntryCard(width / aspectRatio, entry, width, progressText)
    }
}

/**
 * Shows a horizontal row of ContinueWatchingItem cards under an optional header. focusIndex lets
 * the caller move focus to an item: the effect scrolls to it, focuses it and then calls
 * onFocusIndexConsumed. Each time an item gains focus, its index goes to onItemFocused. The first
 * item also takes focusRequester, so callers can enter the row at its start.
 */
@Composable
fun ContinueWatchingRow(
    entries: List<WatchEntry>,
    onClick: (WatchEntry) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    spacing: Dp = 12.dp,
    cardWidth: Dp = Dimens.ContinueCardWidth,
    showTitle: Boolean = true,
    keyPrefix: String? = null,
    itemKey: ((Int, WatchEntry) -> Any)? = null,
    onItemFocused: (Int) -> Unit = {},
    focusIndex: Int? = null,
    onFocusIndexConsumed: () -> Unit = {},
    upFocusRequester: FocusRequester? = null,
    onNavigateDown: (() -> Unit)? = null,
) {
    // An empty list draws nothing, not even the header, and runs no effect.
    if (entries.isEmpty()) return
    val listState = rememberLazyListState()
    // One requester shared by the row. It is attached only to the item whose index equals
    // focusIndex.
    val itemFocusRequester = remember { FocusRequester() }
    // Scrolls to and focuses the requested item, then reports the request as handled.
    LaunchedEffect(focusIndex, entries.size) {
        // The effect restarts when focusIndex or the list size changes. A null index returns
        // without calling onFocusIndexConsumed. An out-of-range index is still reported as
        // consumed: with 5 entries and focusIndex 7, nothing is focused.
        val index = focusIndex ?: return@LaunchedEffect
        if (index in entries.indices) {
            // Scrolling comes first because the row composes only items near the viewport, and the
            // requester is attached only to a composed item.
            listState.scrollToItem(index)
            itemFocusRequester.requestFocus()
        }
        onFocusIndexConsumed()
    }
    Column(modifier = modifier.fillMaxWidth()) {
        if (showTitle) {
            Text(
                text = "Gần đây đã xem",
                style = MaterialTheme.typography.titleLarge,
            )
        }
        LazyRow(
            modifier = Modifier.padding(top = 4.dp),
            state = listState,
            contentPadding = PaddingValues(horizontal = Dimens.rowContentPadding, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) {
            // Keys are prefix-suffix strings. With no keyPrefix and no itemKey, index 2 gets
            // "continue-watching-2". itemKey must return distinct values, since duplicate keys in
            // a lazy list are an error.
            itemsIndexed(entries, key = { index, entry ->
                "${keyPrefix ?: "continue-watching"}-${itemKey?.invoke(index, entry) ?: index}"
            }) { index, entry ->
                ContinueWatchingItem(
                    entry = entry,
                    onClick = { onClick(entry) },
                    modifier = Modifier
                        .then(if (index == focusIndex) Modifier.focusRequester(itemFocusRequester) else Modifier)
                        .then(if (index == 0 && focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                        .focusProperties {
                            // The up direction is overridden only when a requester is given.
                            // Otherwise the default focus search applies.
                            if (upFocusRequester != null) up = upFocusRequester
                        }
                        // Down leaves the row through onNavigateDown when one is given.
                        .onPreviewKeyEvent {
                            // Returns true, consuming the event, only for a key-down DirectionDown
                            // when onNavigateDown is set. The run block calls the callback and
                            // then yields true. Key-up events and other keys pass through to
                            // normal focus handling.
                            onNavigateDown != null && it.type == KeyEventType.KeyDown &&
                                it.key == Key.DirectionDown && run { onNavigateDown(); true }
                        }
                        .onFocusChanged {
                            if (it.isFocused) {
                                // Fires every time a card gains focus, including focus moved in by
                                // the focusIndex effect.
                                onItemFocused(index)
                            }
                        },
                    width = cardWidth,
                    aspectRatio = 16f / 9f,
                )
            }
        }
    }
}

/* Featured slide: full-bleed image with a left-side gradient and the
 * label, title, meta line and overview drawn over it. */
@Composable
fun FeaturedSlideCard(
    video: VideoItem,
    label: String,
    modifier: Modifier = Modifier,
    focused: Boolean = false,
) {
    // The context is needed to build the ImageRequest below.
    val context = LocalContext.current

    // The children stack in order: the image, then the gradient, then the text column on top.
    Box(
        modifier = modifier,
    ) {
            val thumb = video.featuredSlideThumbUrl()
            val name = video.title
            // The request asks for a 1280 × 400 px image, and Crop fills the box while keeping the
            // centre. The placeholder painter stands in while the image loads, on error, and when
            // the data is null.
            AsyncImage(
                model =
                    ImageRequest.Builder(context)
                        .data(thumb)
                        .size(1280, 400)
                        .build(),
                contentDescription = name,
                modifier = Modifier.fillMaxSize().drawWithContent { drawContent() },
                placeholder = placeholderPainter(),
                error = placeholderPainter(),
                fallback = placeholderPainter(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            // Darkens the left side so the overlaid text stays readable.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(
                            Brush.horizontalGradient(
                                0f to TvColors.Background,
                                0.35f to TvColors.Background.copy(alpha = 0.94f),
                                0.48f to TvColors.Background.copy(alpha = 0.72f),
                                0.58f to TvColors.Background.copy(alpha = 0.35f),
                                0.72f to TvColors.Background.copy(alpha = 0.05f),
                                1f to Color.Transparent,
                            ),
                        ),
            )

            // The text column covers the left 52% of the width, which lies inside the darkest part
            // of the gradient.
            Column(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.52f)
                        .padding(start = 20.dp, top = 12.dp, end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    text = label,
                    color = TvColors.Accent,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = video.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.headlineLarge,
                )
                // Parts are added in a fixed order, and each is skipped when it is missing. The
                // score gets a "TMDB " prefix. Example: year 2020, kind "Series", no score and
                // badge "Ep 12" give "2020 · Series · Ep 12".
                val meta = buildList {
                    if (video.year > 0) add(video.year.toString())
                    video.kindLabel().takeIf(String::isNotBlank)?.let(::add)
                    video.tmdbScoreLabel()?.let { add("TMDB $it") }
                    video.episodeBadge()?.let(::add)
                }
                val metaLine = meta.joinToString(" · ")
                // When every part is missing, joinToString returns an empty string and the meta
                // line is omitted.
                if (metaLine.isNotBlank()) {
                    Text(
                        text = metaLine,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // A null or blank description leaves the overview out.
                val overview = video.description?.takeIf { it.isNotBlank() }
                if (overview != null) {
                    Text(
                        text = overview,
                        color = TvColors.TextSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
}

/**
 * The selected index is owned by the caller. In the title strip, a focus change reports the
 * focused index through onSelectedIndexChange. In immersive mode, left and right send -1 or +1
 * through onStepSelection, and any clamping or wrapping of the new index is up to the caller. A
 * click in either mode passes the item to onDetails.
 */
@Composable
fun FeaturedCarousel(
    videos: List<VideoItem>,
    index: Int,
    onSelectedIndexChange: (Int) -> Unit,
    onStepSelection: (Int) -> Unit,
    onDetails: (VideoItem) -> Unit,
    title: String = "Nổi bật",
    modifier: Modifier = Modifier,
    upFocusRequester: FocusRequester? = null,
    downFocusRequester: FocusRequester? = null,
    onNavigateDown: (() -> Unit)? = null,
    heroFocusRequester: FocusRequester? = null,
    immersive: Boolean = false,
    selectedItemOverride: VideoItem? = null,
    showSelectionPreview: Boolean = false,
) {
    if (videos.isEmpty() && selectedItemOverride == null) return

    // The shown item is chosen in this order: the override, then the item at index (clamped to the
    // last item), then the first item. If none exists, nothing is drawn.
    val selectedItem =
        selectedItemOverride
            ?: videos.getOrNull(index.coerceAtMost(videos.lastIndex))
            ?: videos.firstOrNull()
            ?: return

    // The empty case is separate because lastIndex is -1 there, and coerceIn(0, -1) would throw.
    // Otherwise both ends are clamped: with 5 videos, index 9 becomes 4 and index -2 becomes 0. An
    // override does not change this value.
    val selectedIndex =
        when {
            videos.isEmpty() -> 0
            else -> index.coerceIn(0, videos.lastIndex)
        }

    // False when only selectedItemOverride is present. The title strip is then skipped and only
    // the slide is shown.
    val hasVideos = videos.isNotEmpty()

    // Immersive mode draws only the slide, sized to the full available height. The slide itself
    // takes heroFocusRequester: left/right step the selection, centre opens details, up and down
    // leave through the given requesters (down also reports onNavigateDown).
    if (immersive) {
        // BoxWithConstraints exposes maxHeight, so the slide takes exactly the height offered to
        // the carousel.
        BoxWithConstraints(
            modifier = modifier.fillMaxWidth().fillMaxHeight()
                .then(if (heroFocusRequester != null) Modifier.focusRequester(heroFocusRequester) else Modifier)
                .focusProperties {
                    if (upFocusRequester != null) up = upFocusRequester
                    if (downFocusRequester != null) down = downFocusRequester
                }
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    // Only key-down events are handled here. Up and the centre key fall through,
                    // and clickable handles the centre key.
                    when (event.key) {
                        Key.DirectionLeft -> { onStepSelection(-1); true }
                        Key.DirectionRight -> { onStepSelection(1); true }
                        // Down calls onNavigateDown but returns false, so focus still moves on, to
                        // downFocusRequester when one is given.
                        Key.DirectionDown -> { onNavigateDown?.invoke(); false }
                        else -> false
                    }
                }
                .clickable { onDetails(selectedItem) },
        ) {
            FeaturedSlideCard(
                video = selectedItem,
                label = title,
                modifier = Modifier.fillMaxWidth().height(maxHeight),
            )
        }
        // Returning here skips the title strip entirely.
        return
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // In this mode the slide is a fixed HeroHeight tall and takes no focus or key handling.
        // Focus lives in the title strip below it.
        FeaturedSlideCard(
            video = selectedItem,
            label = title,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(TvDimens.HeroHeight),
            focused = false,
        )

        // Each strip entry shows a title in labelSmall text. An override can show a slide for an
        // item that differs from the strip entry at selectedIndex.
        if (hasVideos) {
            LazyRow(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = TvDimens.ScreenPadding),
                contentPadding = PaddingValues(start = TvDimens.ShelfPadding, end = TvDimens.ShelfPadding),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Only the entry at selectedIndex takes heroFocusRequester, so requesting it puts
                // focus on the current selection. Moving focus reports the new index, and a click
                // opens details.
                itemsIndexed(videos) { positionIndex, item ->
                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.labelSmall,
                        modifier =
                            Modifier
                                .then(
                                    if (positionIndex == selectedIndex && heroFocusRequester != null) {
                                        Modifier.focusRequester(heroFocusRequester)
                                    } else {
                                        Modifier
                                    },
                                )
                                .onFocusChanged { if (it.isFocused) onSelectedIndexChange(positionIndex) }
                                .clickable { onDetails(item) },
                    )
                }
            }
        }
    }
}
