package app.tv.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.ContentPaddings
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredSlideThumbUrl
import com.velbevo.tvbox.data.dto.thumbImageUrl

/**
 * A full-screen slide for one item: optional backdrop and gradient, details text at the bottom
 * left, and an optional row of cards below it.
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
    val rowHeight = ContentPaddings.featuredRowHeight
    // Keeps the text above the card row when the row is shown.
    val textBottomPadding = if (showRow) rowHeight + 6.dp else 8.dp
    Box(modifier = Modifier.fillMaxSize()) {
        if (!hideBackdrop) {
            // A thumbnail is shown whole by height and anchored top-centre. The featured image
            // fills and crops toward the right, leaving the left side for the gradient.
            val imageUrl = if (useThumbnail) item.thumbImageUrl() else item.featuredSlideThumbUrl()
            val contentScale = if (useThumbnail) ContentScale.FillHeight else ContentScale.Crop
            val alignment = if (useThumbnail) Alignment.TopCenter else Alignment.CenterEnd
            val context = LocalContext.current
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .size(1280, 720)
                .build()
            AsyncImage(
                model = request,
                contentDescription = item.title,
                modifier = Modifier.fillMaxSize().drawWithContent {
                    // Clips drawing to the image bounds, so a FillHeight thumbnail wider than the
                    // box or a cropped image cannot paint past the slide.
                    clipRect { this@drawWithContent.drawContent() }
                },
                placeholder = placeholderPainter(),
                error = placeholderPainter(),
                fallback = placeholderPainter(),
                alignment = alignment,
                contentScale = contentScale,
            )
            // The left third is fully opaque, fading to transparent by 72% of the width, so the
            // text column (52% wide) reads over the image.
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
 * One thumbnail card. Its size, scale and highlight depend on isSources, and the up/down
 * requesters steer D-pad focus out of the row.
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
    // Mirrors real focus so that the border, colour and preview can react to it.
    var focused by remember { mutableStateOf(false) }
    val sourcesFolderCardHeight = if (isSources) ContentPaddings.sourcesCardHeight else ContentPaddings.cardHeight
    val sourcesFolderCardWidth = if (isSources) ContentPaddings.sourcesCardWidth else ContentPaddings.cardWidth
    // Sources cards light up only on focus. Other cards also stay lit while selected.
    val previewActive = if (isSources) focused else isSelected || focused

    // A selected card outside the sources list gets a soft accent halo.
    val glowModifier = if (isSelected && !isSources) {
        // The padding sits inside the tinted background, so the halo shows as a 3dp ring around
        // the card.
        Modifier
            .background(AppColors.accent.copy(alpha = 0.18f), RoundedCornerShape(10.dp))
            .padding(3.dp)
    } else {
        Modifier
    }
    Box(modifier = glowModifier) {
        val requesterModifier = focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier
        // A null requester adds no override, leaving the default focus search in that direction.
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
                // Returning false leaves the key event unconsumed, so focus still moves to
                // downFocusRequester; onMoveDown only runs alongside that move.
                false
            }
            .onFocusChanged { state ->
                focused = state.isFocused
                if (state.isFocused) onFocus()
            }

        val shape = RoundedCornerShape(8.dp)
        // A selected card stays at 1.08 without focus, so the selection is still visible after
        // focus leaves the row.
        val restingScale = if (isSources || !isSelected) 1.0f else 1.08f
        // Sources cards never scale. Other cards grow to 1.12 when focused.
        val focusedScale = when {
            isSources -> 1.0f
            focused -> 1.12f
            !isSelected -> 1.0f
            else -> 1.08f
        }
        val restingBorder = Border(
            BorderStroke(
                if (previewActive) ContentPaddings.focusedBorderWidth else ContentPaddings.borderWidth,
                if (previewActive) AppColors.accent else AppColors.border,
            )
        )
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
            AsyncImage(
                model = item.thumbImageUrl(),
                contentDescription = item.title,
                modifier = Modifier.size(width = sourcesFolderCardWidth, height = sourcesFolderCardHeight),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
