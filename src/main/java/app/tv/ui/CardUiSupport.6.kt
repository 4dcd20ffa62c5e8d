package app.tv.ui

import ads.AdsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import com.velbevo.tvbox.data.dto.PosterAd
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.delay
import model.CardEntry
import model.PrimaryCardEntry
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens
import kotlin.random.Random

@Composable
fun PosterVideoList(
    videos: List<VideoItem>,
    onVideoClick: (VideoItem) -> Unit,
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    cardHeight: Dp,
    focusRequester: FocusRequester,
    onLeadingClick: (() -> Unit)? = null,
    posterWidth: Dp,
    title: String = "",
    onVideoFocused: (VideoItem, Int) -> Unit = { _, _ -> },
    onPosterClick: (PosterAd) -> Unit,
    onFocusIndexChanged: (Int) -> Unit = {},
    initialFocusIndex: Int? = null,
    onInitialFocusApplied: () -> Unit = {},
    leadingFocusRequester: FocusRequester? = null,
    onExitUp: () -> Unit,
    onReachEnd: (() -> Unit)? = null
) {
    val listState = rememberLazyListState()
    val initialFocusRequester = remember { FocusRequester() }
    val rotationTick = remember { mutableIntStateOf(0) }
    // A missing manifest or an interval of zero or less turns rotation off.
    val posterIntervalSeconds = AdsState.manifest?.posterIntervalSeconds ?: 0

    // Periodically bumps the tick so that a new set of poster ads is picked.
    LaunchedEffect(posterIntervalSeconds) {
        // A changed interval restarts this effect and cancels the old loop.
        if (posterIntervalSeconds <= 0) return@LaunchedEffect
        while (true) {
            // Multiplying by 1000L makes the product a Long, so large second counts cannot
            // overflow Int.
            delay(posterIntervalSeconds * 1000L)
            rotationTick.intValue += 1
        }
    }

    val tick = rotationTick.intValue
    // Recomputed only when videos or the tick change, and each recompute rerolls every poster.
    // Manifest changes alone take effect at the next tick.
    val displayItems: List<PosterOrVideo> = remember(videos, tick) {
        buildList {
            val interval = AdsState.manifest?.posterInterval ?: 0
            val showPoster = AdsState.manifest?.enabled == true &&
                (AdsState.manifest?.posterAds ?: emptyList()).isNotEmpty() &&
                interval > 0
            var adIndex = 0

            videos.forEachIndexed { index, item ->
                if (showPoster && index > 0 && index % interval == 0) {
                    val ads = AdsState.manifest?.posterAds ?: emptyList()
                    val poster: PosterAd? = if (ads.isNotEmpty()) {
                        // Weighted random pick; weights below 1 count as 1.
                        var totalWeight = 0
                        for (candidate in ads) {
                            totalWeight += candidate.weight.coerceAtLeast(1)
                        }
                        // The roll falls in [0, totalWeight). With weights 2, 0 and 3 (counted as
                        // 2, 1 and 3), rolls 0–1 pick the first ad, roll 2 the second, and rolls
                        // 3–5 the third.
                        var roll = Random.nextInt(totalWeight)
                        var picked: PosterAd? = null
                        for (candidate in ads) {
                            roll -= candidate.weight.coerceAtLeast(1)
                            if (roll < 0) {
                                picked = candidate
                                break
                            }
                        }
                        picked ?: ads.last()
                    } else {
                        null
                    }
                    if (poster != null) {
                        // adIndex numbers only the posters actually inserted, from 0 in row order.
                        add(PosterOrVideo.CustomPoster(poster, adIndex))
                        adIndex++
                    }
                }
                add(PosterOrVideo.Video(item, index))
            }
        }
    }

    // Total row items, including the optional leading item.
    val itemCount = displayItems.size + (if (onLeadingClick != null) 1 else 0)

    // Keyed on videos.size rather than the list itself, so a new list of the same size does not
    // rerun this effect.
    LaunchedEffect(initialFocusIndex, videos.size, onLeadingClick != null) {
        val target = initialFocusIndex ?: return@LaunchedEffect
        // Posters shift videos to later positions, so the video index is mapped to its display
        // position. With interval 3, video 3 sits at position 4 because a poster precedes it.
        val position = displayItems.indexOfFirst { it is PosterOrVideo.Video && it.index == target }
        if (position < 0) return@LaunchedEffect
        // itemCount minus displayItems.size is 1 when the leading item exists and 0 otherwise. It
        // shifts the scroll target past that extra first row item.
        listState.scrollToItem(position + (itemCount - displayItems.size))
        // Scrolling first makes the target item composed, so initialFocusRequester is attached
        // before focus is requested.
        initialFocusRequester.requestFocus()
        onInitialFocusApplied()
    }

    LazyRow(
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontalPadding),
        state = listState,
        contentPadding = PaddingValues(Dimens.rowContentPadding, 4.dp, Dimens.rowContentPadding, 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (onLeadingClick != null) {
            item(key = "leading") {
                Box(
                    modifier = Modifier
                        .size(cardWidth, cardHeight)
                        .then(
                            if (leadingFocusRequester != null) Modifier.focusRequester(leadingFocusRequester)
                            else Modifier
                        )
                        .clickable(onClick = onLeadingClick)
                )
            }
        }
        // Poster items get only a click handler, with no focus requester or key handling.
        itemsIndexed(displayItems) { _, entry ->
            when (entry) {
                is PosterOrVideo.CustomPoster -> {
                    Box(
                        modifier = Modifier
                            .size(posterWidth, cardHeight)
                            .clickable { onPosterClick(entry.ad) }
                    )
                }
                is PosterOrVideo.Video -> {
                    // If initialFocusIndex is 0, the first branch wins, so focusRequester is not
                    // attached to video 0.
                    val focusModifier = when (entry.index) {
                        initialFocusIndex -> Modifier.focusRequester(initialFocusRequester)
                        0 -> Modifier.focusRequester(focusRequester)
                        else -> Modifier
                    }
                    Box(
                        modifier = Modifier
                            .size(cardWidth, cardHeight)
                            .then(focusModifier)
                            .onFocusChanged { state ->
                                if (state.isFocused) {
                                    onVideoFocused(entry.item, entry.index)
                                    onFocusIndexChanged(entry.index)
                                    // Fires each time the last video gains focus, not just the
                                    // first time.
                                    if (entry.index == videos.lastIndex) onReachEnd?.invoke()
                                }
                            }
                            .onPreviewKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                                    onExitUp()
                                    true
                                } else {
                                    false
                                }
                            }
                            .clickable { onVideoClick(entry.item) }
                    )
                }
            }
        }
    }
}

@Composable
fun ImdbRating(rating: String, modifier: Modifier = Modifier) {
    TitleBlock("IMDb", rating, ImdbColor, Color(0xFF111827), modifier)
}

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
    // Compact cards have a zero-width border until focused, so only the focused card shows an
    // outline.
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
                // Compact selected cards use a translucent accent, and full cards use a solid one.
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
    modifier: Modifier,
    message: String = "Vui lòng thử lại sau.",
    retryFocusRequester: FocusRequester? = null
) {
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
            FilterChip(
                "Kiểm tra lại",
                onRetry,
                if (retryFocusRequester != null) Modifier.focusRequester(retryFocusRequester) else Modifier
            )
        }
    }
}
