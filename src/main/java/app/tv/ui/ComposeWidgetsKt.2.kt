package app.tv.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens
import com.velbevo.tvbox.data.dto.PosterAd
import com.velbevo.tvbox.data.local.WatchEntry

// Part of a larger file of TV UI composables. Used here, declared in other parts:
//   TaxonomyDropdown(title: String, options: List<String>, selected: String, hint: String,
//       onSelect: (String) -> Unit, modifier: Modifier, focusRequester: FocusRequester,
//       upFocusRequester: FocusRequester, extra: Any?)

@Composable
fun FilterSection(
    categories: List<String>,
    kinds: List<String>,
    selectedCategory: String,
    selectedKind: String,
    showCategories: Boolean,
    showKinds: Boolean,
    onSelectCategory: (String) -> Unit,
    onSelectKind: (String) -> Unit,
    modifier: Modifier = Modifier,
    upFocusRequester: FocusRequester,
    kindFocusRequester: FocusRequester,
    categoryFocusRequester: FocusRequester,
    countries: List<String> = emptyList(),
    selectedCountry: String = "",
    showCountries: Boolean = false,
    onSelectCountry: (String) -> Unit = {},
    countryFocusRequester: FocusRequester,
    extra: Any?,
) {
    // A dropdown appears only when it is enabled and has options. These flags also decide where
    // each lower dropdown sends focus upward.
    val hasKinds = showKinds && kinds.isNotEmpty()
    val hasCategories = showCategories && categories.isNotEmpty()
    val hasCountries = showCountries && countries.isNotEmpty()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(Dimens.filterSpacing)) {
        if (hasKinds) {
            // This is always the topmost dropdown when shown, so moving up leaves the section.
            TaxonomyDropdown(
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
            TaxonomyDropdown(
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
        // Moving up goes to the nearest dropdown shown above this one, falling back to the outer
        // requester when neither of the others is shown.
        if (hasCountries) {
            TaxonomyDropdown(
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

@Composable
fun WatchLaterToggle(added: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // Focus is shown by color and a thicker border, not by scaling, since focusedScale is 1.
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
        // The label reflects the current state, so it flips after the caller updates added.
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
            // Content must be drawn before the mask, because DstIn keeps only the pixels already
            // drawn where the gradient is opaque. The Offscreen layer above keeps this masking
            // inside this row rather than punching through to whatever lies behind it.
            drawContent()
            // The fade appears only while more items lie past the trailing edge. Once scrolled to
            // the end, the last item shows in full.
            if (state.canScrollForward) {
                // The gradient covers only the last tenth of the width. On a 1000px row, content
                // stays intact up to 900px and fades to nothing by 1000px.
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

/**
 * The poster and continue-watching cards here all draw this same painter.
 */
@Composable
fun placeholderPainter(): Painter {
    return painterResource(2131034224)
}

/**
 * This is the border used when none is customised: an outline at rest, and a thicker accent border
 * when focused.
 */
@Composable
fun defaultBorder(): ClickableSurfaceBorder {
    return ClickableSurfaceDefaults.border(
        border = Border(BorderStroke(Dimens.borderWidth, AppColors.outline)),
        focusedBorder = Border(BorderStroke(Dimens.focusedBorderWidth, AppColors.accent)),
    )
}

@Composable
fun PosterAdItem(
    ad: PosterAd,
    width: Dp,
    imageHeight: Dp,
    labelHeight: Dp,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(8.dp)
    // The card is as tall as the image plus the label band. With 200.dp and 40.dp, that gives
    // 240.dp, and the image fills only the top 200.dp.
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
        // The image is sized explicitly, so the label area below it shows the container color.
        Image(
            painter = placeholderPainter(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(width, imageHeight),
        )
    }
}

@Composable
fun LabelText(
    text: String,
    backgroundColor: Color,
    prefix: String = "",
) {
    // The label always stays on one line and is cut with an ellipsis if too long.
    Text(
        text = com.google.android.gms.internal.measurement.S_2.n(prefix, text),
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
    val progressText = android.support.v4.media.session.h_2.q(
        entry.episodeName,
        entry.watchedPercent,
        entry.remainingMs,
        entry.isMostlyWatched,
    )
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
        Column {
            // The height follows from the width. A 160.dp card at ratio 16/9 gets a 90.dp image.
            Image(
                painter = placeholderPainter(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio),
            )
            // The progress text is limited to two lines so every card keeps the same height.
            Text(
                text = progressText,
                maxLines = 2,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 2.dp),
            )
        }
    }
}

@Composable
fun ContinueWatchingRow(
    entries: List<WatchEntry>,
    onClick: (WatchEntry) -> Unit,
    modifier: Modifier,
    upFocusRequester: FocusRequester?,
    cardWidth: Dp,
    posterAspectRatio: Float,
    showTitle: Boolean,
    keyPrefix: String = "continue-watching",
    itemKey: (Int, WatchEntry) -> Any = { index, _ -> index },
    onItemFocused: (WatchEntry) -> Unit,
    focusIndex: Int?,
    onFocusIndexConsumed: () -> Unit,
    downFocusRequester: FocusRequester?,
    onFirstItemFocused: () -> Unit,
) {
    // An empty list renders nothing, not even the title.
    if (entries.isEmpty()) return
    val listState = rememberLazyListState()
    val itemFocusRequester = remember { FocusRequester() }
    // Scrolls to and focuses the requested item, then reports the request as handled.
    LaunchedEffect(focusIndex, entries.size) {
        // A null focusIndex means nothing is requested. The effect restarts whenever focusIndex or
        // the entry count changes.
        val index = focusIndex ?: return@LaunchedEffect
        if (index in entries.indices) {
            // The item must be scrolled into view first. A lazy row composes only visible items,
            // so the requester is attached only after the scroll.
            listState.scrollToItem(index)
            itemFocusRequester.requestFocus()
        }
        // This runs even when the index is out of range, so a stale request is dropped instead of
        // retried on every change to the list size.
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
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Keys must be unique within the row. With the defaults, the third card's key is
            // "continue-watching-2".
            itemsIndexed(entries, key = { index, entry -> "$keyPrefix-${itemKey(index, entry)}" }) { index, entry ->
                ContinueWatchingItem(
                    entry = entry,
                    onClick = { onClick(entry) },
                    modifier = Modifier
                        .then(if (index == focusIndex) Modifier.focusRequester(itemFocusRequester) else Modifier)
                        .focusProperties {
                            // Each direction is overridden only when a requester is given.
                            // Otherwise the default focus search applies.
                            if (upFocusRequester != null) up = upFocusRequester
                            if (downFocusRequester != null) down = downFocusRequester
                        }
                        .onFocusChanged {
                            if (it.isFocused) {
                                onItemFocused(entry)
                                // The first card reports both callbacks, onItemFocused first.
                                if (index == 0) onFirstItemFocused()
                            }
                        },
                    width = cardWidth,
                    aspectRatio = posterAspectRatio,
                )
            }
        }
    }
}
