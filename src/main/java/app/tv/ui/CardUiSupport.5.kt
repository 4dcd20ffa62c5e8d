package app.tv.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.AppDimens
import com.velbevo.tvbox.data.dto.Taxonomy

/** Placeholder layout shown while content loads: a hero area with placeholder bars and a row below it. */
@Composable
fun LoadingSkeleton(
    modifier: Modifier,
    compact: Boolean,
) {
    Column(
        modifier = if (compact) modifier.fillMaxWidth().fillMaxHeight() else modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(if (compact) 4.dp else 14.dp),
    ) {
        Box(
            modifier = if (compact) {
                // In compact mode the hero takes whatever height the row below leaves, instead of
                // the fixed hero height.
                Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(12.dp))
            } else {
                Modifier.fillMaxWidth().height(AppDimens.HeroHeight).clip(RoundedCornerShape(12.dp))
            },
        ) {
            // CenterEnd keeps the right side of the image visible, where the gradient turns
            // transparent.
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
            // The placeholders cover the left 52%, where the gradient is near opaque (alpha 0.94
            // or more up to 35%), so the image never shows through them.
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
        }
    }
}

/** A titled row of taxonomy chips, led by an "all" chip. */
@Composable
fun TaxonomyFilterRow(
    title: String,
    items: List<Taxonomy>,
    selectedSlug: String?,
    allLabel: String?,
    onSelect: (String?) -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    upFocusRequester: FocusRequester?,
    scrollKey: Any?,
) {
    // requester is attached only to the chip that matches the current selection, so focus requests
    // land on it. A local requester is used when the caller passes none.
    val requester = focusRequester ?: remember { FocusRequester() }
    val focusPending = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val rowFocused = remember { mutableStateOf(false) }
    // Index 0 is the leading "all" chip, so taxonomy positions are shifted by one.
    val selectedIndex = remember(selectedSlug, items) {
        if (selectedSlug.isNullOrBlank()) {
            0
        } else {
            // With slugs [a, b, c] and selectedSlug "b", indexOfFirst gives 1 and the chip index
            // is 2. An unknown slug falls back to the "all" chip at 0.
            val index = items.indexOfFirst { it.slug == selectedSlug }
            if (index >= 0) index + 1 else 0
        }
    }
    // A chip click sets focusPending before onSelect; once the new selection (or scrollKey)
    // arrives, focus is moved onto the chip that now holds requester. Re-selecting the current
    // slug does not restart this effect, so the flag stays set until the next change.
    LaunchedEffect(selectedSlug, scrollKey) {
        if (focusPending.value) {
            focusPending.value = false
            requester.requestFocus()
        }
    }
    // Runs only when the row gains or loses focus. On leaving, the row jumps back so the selected
    // chip is first; while focused, scrolling is left to focus movement. A selection change made
    // while unfocused does not rescroll until focus enters and leaves again.
    LaunchedEffect(rowFocused.value) {
        if (!rowFocused.value) {
            listState.scrollToItem(selectedIndex)
        }
    }
    // Every chip sends up-navigation to the same target, wherever it sits in the row.
    val chipModifier = if (upFocusRequester != null) {
        Modifier.focusProperties { up = upFocusRequester }
    } else {
        Modifier
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed width lets rows with different titles start their chips at the same offset;
        // longer titles are cut with an ellipsis.
        Text(
            text = title,
            modifier = Modifier.width(66.dp),
            color = AppColors.TextSecondary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
        Box(modifier = withScreenState(Modifier.weight(1f), listState)) {
            LazyRow(
                modifier = Modifier.fillMaxWidth().onFocusChanged { rowFocused.value = it.hasFocus },
                state = listState,
                contentPadding = PaddingValues(start = 0.dp, top = 3.dp, end = AppDimens.RowEdgePadding, bottom = 3.dp),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing),
            ) {
                item {
                    // A blank slug counts as selected here, matching the null/blank check in
                    // selectedIndex.
                    val selected = selectedSlug.isNullOrBlank()
                    ChipButton(
                        text = allLabel.orEmpty(),
                        onClick = {
                            focusPending.value = true
                            onSelect(null)
                        },
                        modifier = if (selected) chipModifier.focusRequester(requester) else chipModifier,
                    )
                }
                items(items) { taxonomy ->
                    val selected = taxonomy.slug == selectedSlug
                    ChipButton(
                        text = taxonomy.name.orEmpty(),
                        onClick = {
                            focusPending.value = true
                            onSelect(taxonomy.slug)
                        },
                        modifier = if (selected) chipModifier.focusRequester(requester) else chipModifier,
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
    val focusRequester = remember { FocusRequester() }
    // The requester is attached under the same condition, so this request always has a target. The
    // effect runs once each time the chip enters composition with requestFocus set.
    if (requestFocus) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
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
