/*
 * Lays out a two-part detail screen for a person's videos: a backdrop and header occupy the upper
 * 55% and a paged poster list or its error and loading states the lower 45%. The backdrop shows
 * whichever video the list last reported as focused, because the list writes each focused item
 * into the shared videoState that the upper half reads. Paging, retry and focus all run through
 * the view model and the mutable states passed in, so the caller owns that state across
 * recompositions.
 */
package app.movie.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.thumbImageUrl
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.ContentPaddings
import app.tv.ui.ChipButton as FocusButton
import app.tv.ui.NetworkImage
import app.tv.ui.PosterVideoList
import app.tv.ui.ConnectionErrorScreen as RoundedButton
import app.tv.ui.SkeletonList

/**
 * The BoxWithConstraintsScope receiver supplies maxHeight, which every height below is derived
 * from, so the layout scales with whatever space the parent gives it.
 */
@Composable
internal fun BoxWithConstraintsScope.MovieDetailContent(
    density: Density,
    videoState: MutableState<VideoItem?>,
    onBackClick: () -> Unit,
    backFocusRequester: FocusRequester,
    personState: State<PersonUiState>,
    viewModel: PersonViewModel,
    onVideoClick: (VideoItem) -> Unit,
    listFocusRequester: FocusRequester,
    pageScrollState: MutableState<ScrollState?>,
    pageIndexState: MutableState<Int?>,
) {
    // The two fractions sum to 1, so the halves fill maxHeight exactly; with maxHeight of 600dp
    // they come to 330dp and 270dp.
    val topHeight = maxHeight * 0.55f
    val bottomHeight = maxHeight * 0.45f
    // Shared with the header Row below, because the poster size subtracts this same padding to
    // make the row and the list fit together in the bottom half.
    val rowVerticalPadding = 2.dp
    // Poster: fit the bottom area below the header row, clamped, with a fixed aspect ratio
    val posterHeight = (bottomHeight - (30.dp + ContentPaddings.spacing + rowVerticalPadding + 8.dp))
        .coerceIn(ContentPaddings.height, ContentPaddings.max)
    // Width follows height through the ratio, so a clamped height also changes the width.
    val posterWidth = ContentPaddings.posterRatioWidth / ContentPaddings.posterRatioHeight * posterHeight

    Column(Modifier.fillMaxSize()) {
        // Clipping keeps the backdrop image from drawing outside its 55% band.
        Box(Modifier.fillMaxWidth().height(topHeight).clip(RectangleShape)) {
            val videoItem = videoState.value

            // ---- Poster ----
            if (videoItem != null) {
                NetworkImage(videoItem.thumbImageUrl(), modifier = Modifier.fillMaxSize(), crossfade = true)
            } else {
                // With no focused video yet, a plain background fills the band so the header still
                // has a backdrop.
                Box(Modifier.fillMaxSize().background(AppColors.background, RectangleShape))
            }
            // Drawn after the image so it sits on top, darkening the strip under the back button
            // so the button stays readable over bright posters.
            Box(
                Modifier.align(Alignment.TopCenter).fillMaxWidth().height(56.dp)
                    .background(Brush.verticalGradient(listOf(AppColors.background.copy(alpha = 0.85f), Color.Transparent)))
            )

            Column(Modifier.fillMaxSize()) {
                FocusButton(
                    "← Quay lại",
                    onBackClick,
                    Modifier.padding(start = ContentPaddings.horizontalPadding, top = 12.dp)
                        .focusRequester(backFocusRequester),
                )
                // weight(1f) gives this box all the height left under the back button, so the
                // header aligned to BottomStart sits at the foot of the upper band.
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    // ---- Person header ----
                    personState.value.person?.let { person ->
                        PersonDetails(
                            person, personState.value.videos.size, videoItem,
                            Modifier.align(Alignment.BottomStart).fillMaxWidth(0.55f)
                                .padding(start = ContentPaddings.horizontalPadding, bottom = 10.dp)
                        )
                    }
                }
            }
        }

        Box(Modifier.fillMaxWidth().height(bottomHeight).clip(RectangleShape)) {
            // ---- Videos list ----
            val error = personState.value.error
            val state = personState.value
            // The branches are checked in order, so an error hides any videos already loaded. If
            // no branch matches, for example when a load finishes with no videos, nothing is drawn
            // here apart from the bottom gradient.
            when {
                // Network error — show Retry button
                error != null && state.networkError -> {
                    // A network failure offers a retry, which calls viewModel.load().
                    RoundedButton(
                        onRetry = { viewModel.load() },
                        modifier = Modifier.fillMaxSize().padding(horizontal = ContentPaddings.horizontalPadding),
                    )
                }
                // API error (non-network)
                error != null -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        val errText = personState.value.error
                        Text(
                            errText ?: "",
                            Modifier.padding(horizontal = ContentPaddings.horizontalPadding),
                            color = AppColors.error,
                        )
                    }
                }
                // Loading indicator
                state.loadingMore && state.videos.isEmpty() -> {
                    // Skeletons appear only for the first load; once videos exist, loading more
                    // keeps the current list on screen.
                    SkeletonList(
                        Modifier.padding(horizontal = ContentPaddings.horizontalPadding)
                            .padding(top = ContentPaddings.spacing),
                        posterWidth,
                        posterHeight,
                    )
                }
                // Content
                state.videos.isNotEmpty() -> {
                    Column(Modifier.fillMaxSize().padding(top = ContentPaddings.spacing)) {
                        Row(
                            Modifier.fillMaxWidth().background(AppColors.background, RectangleShape)
                                .padding(horizontal = ContentPaddings.horizontalPadding, vertical = rowVerticalPadding),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                "Phim (${state.videos.size})",
                                style = MaterialTheme.typography.titleLarge,
                            )
                            // Page indicator (shown when there is more than one page)
                            if (state.totalPages > 1) {
                                // A single page has no indicator, so "Trang" text appears only
                                // when totalPages is at least 2.
                                Text(
                                    "Trang ${state.page} / ${state.totalPages}",
                                    color = AppColors.textSecondary,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                        // Only offer loading more while pages remain
                        val onLoadMore: (() -> Unit)? =
                            if (state.page < state.totalPages) {
                                {
                                    // The stored scroll state is cleared before the next page is
                                    // requested.
                                    pageScrollState.value = null
                                    // The page is read from personState when the callback runs,
                                    // not from the state value captured during composition, so the
                                    // request follows the latest page.
                                    viewModel.loadPage(personState.value.page + 1)
                                }
                            } else {
                                // A null callback tells PosterVideoList there is nothing more to
                                // load, for example when page equals totalPages.
                                null
                            }
                        // onItemFocused feeds videoState, which drives the backdrop above.
                        // focusIndex is a one-shot request that onFocusIndexConsumed clears, and
                        // moving up from the list returns focus to the back button.
                        PosterVideoList(
                            state.videos,
                            onVideoClick,
                            itemWidth = posterWidth,
                            itemHeight = posterHeight,
                            focusRequester = listFocusRequester,
                            onLoadMore = onLoadMore,
                            startPadding = 0.dp,
                            onItemFocused = { videoState.value = it },
                            focusIndex = pageIndexState.value,
                            onFocusIndexConsumed = { pageIndexState.value = null },
                            onNavigateUp = { backFocusRequester.requestFocus() },
                        )
                    }
                }
                else -> {}
            }
            // Declared after the when so it draws over whichever branch was shown, fading the
            // bottom edge into the background.
            Box(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(20.dp)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.background)))
            )
        }
    }
}
