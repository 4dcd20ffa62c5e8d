/*
 * Lays out the weekly most-viewed screen as a vertical split: an upper banner showing the focused
 * video's image and metadata under the top bar, and a lower strip whose content is picked from
 * HotUiState. Focus moves between the two halves through the focus requesters passed in. The top
 * bar sends a down-press to the poster list, and the list sends an up-press back to the top bar.
 * Focusing a poster writes it into selectedVideo, which recomposes the banner. The banner
 * therefore shows a plain background until an item gains focus or the caller fills selectedVideo.
 */
package app.hot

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredDetailMeta
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta
import com.velbevo.tvbox.data.dto.thumbImageUrl

import app.tv.ui.GradientImageBanner
import app.tv.ui.SkeletonList as LoadingPlaceholder
import app.nav.NavItem
import app.tv.ui.ConnectionErrorScreen as NetworkErrorView
import app.tv.ui.PosterVideoList
import app.tv.ui.TopBar

import app.tv.ui.theme.ContentAlignments
import app.tv.ui.theme.ContentPaddings

@Composable
internal fun BoxWithConstraintsScope.HotScreenContent(
    selectedVideo: MutableState<VideoItem?>,
    title: String,
    subtitle: String,
    items: List<NavItem>,
    path: String,
    onClick: (String) -> Unit,
    topBarFocusRequester: FocusRequester,
    listFocusRequester: FocusRequester,
    viewModel: HotViewModel,
    uiState: State<HotUiState>,
    onItemClick: (VideoItem) -> Unit,
) {
    // leftWidth is used as the banner height and rightWidth as the list strip height. The two
    // fractions add up to 1, so together they fill maxHeight; for example, 540dp splits into 297dp
    // and 243dp.
    val leftWidth = maxHeight * 0.55f
    val rightWidth = maxHeight * 0.45f
    // Poster size for the list, derived from the space left below the list header
    val rightContentWidth = rightWidth - (ContentAlignments.listTopPadding + 30.dp + 2.dp + 8.dp)
    // The clamp keeps posters within the theme's bounds on very short or very tall screens. Note
    // that the width-named bounds are applied here to the poster height.
    val rightThumbHeight = rightContentWidth
        .coerceIn(ContentAlignments.posterMinWidth, ContentAlignments.posterMaxWidth)
    // Dp divided by Dp gives a plain Float, so the width follows the clamped height at the base
    // poster's aspect ratio.
    val basePosterRatio = ContentAlignments.posterWidth / ContentAlignments.posterHeight
    // The width follows the clamped height at the base ratio; for example, a 2/3 ratio and a 150dp
    // height give a 100dp width.
    val rightThumbWidth = rightThumbHeight * basePosterRatio
    Column(modifier = Modifier.fillMaxSize()) {
        // This is the upper banner. Clipping keeps the full-bleed image inside this box so it
        // cannot draw over the list strip below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(leftWidth)
                .clip(RectangleShape)
        ) {
            // The value is read once per composition, so the image and the text column below
            // always show the same video.
            val displayVideo = selectedVideo.value
            if (displayVideo != null) {
                GradientImageBanner(
                    url = displayVideo.thumbImageUrl(),
                    fullWidth = true,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // While nothing is focused, a flat theme background is drawn instead of the image.
                Box(modifier = Modifier.fillMaxSize().background(ContentPaddings.background))
            }

            // This is declared after the image so it draws on top, fading from 85% background
            // opacity to clear and keeping the top bar readable over any image.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(ContentAlignments.topGradientHeight)
                    .background(
                        Brush.verticalGradient(
                            listOf(ContentPaddings.background.copy(alpha = 0.85f), Color.Transparent)
                        )
                    )
            )

            Column(modifier = Modifier.fillMaxSize()) {
                // downFocusRequester hands a down-press from the tabs to the poster list. It pairs
                // with onNavigateUp further below, which sends focus back up.
                TopBar(
                    siteName = title,
                    logoUrl = subtitle,
                    navTabs = items,
                    selectedNavKey = path,
                    onSelectTab = onClick,
                    focusRequester = topBarFocusRequester,
                    downFocusRequester = listFocusRequester,
                )

                // weight(1f) gives this box whatever height the top bar leaves, so the text column
                // is anchored to the banner's bottom edge.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // The text column is limited to 55% of the width on the left, leaving the
                    // right side of the image uncovered.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth(0.55f)
                            .padding(start = ContentAlignments.horizontalPadding, bottom = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        Text(
                            text = "Xem nhiều tuần này",
                            color = ContentPaddings.accent,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Title and metadata appear only for a focused video, while the header
                        // text above is always shown.
                        if (displayVideo != null) {
                            Text(
                                text = displayVideo.title,
                                color = ContentPaddings.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            // Each meta line is skipped when blank, so spacedBy adds no gap for an
                            // empty row.
                            val featuredPrimary = displayVideo.featuredPrimaryMeta()
                            if (featuredPrimary.isNotBlank()) {
                                Text(
                                    text = featuredPrimary,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                            val featuredDetail = displayVideo.featuredDetailMeta()
                            if (featuredDetail.isNotBlank()) {
                                Text(
                                    text = featuredDetail,
                                    color = ContentPaddings.textSecondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            // A null or blank description adds no row at all.
                            displayVideo.description?.takeIf { it.isNotBlank() }?.let {
                                Text(
                                    text = it,
                                    color = ContentPaddings.textSecondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
            }
        }

        // This is the lower strip. The branches are tested in order, so an error beats loading,
        // and loading beats an existing list; a reload therefore shows the skeleton rather than
        // the old posters.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(rightWidth)
                .clip(RectangleShape)
        ) {
            val state = uiState.value
            when {
                // Only failures flagged as networkError get the connection view, which is handed
                // viewModel::load as its action.
                state.error != null && state.networkError -> {
                    NetworkErrorView(
                        viewModel::load,
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = ContentAlignments.horizontalPadding)
                    )
                }
                // Any other failure shows only the message text, centred in the strip.
                state.error != null -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = state.error ?: "",
                            modifier = Modifier.padding(horizontal = ContentAlignments.horizontalPadding),
                            color = ContentPaddings.errorText
                        )
                    }
                }
                // The skeleton uses the same poster size as the real list, so the layout keeps its
                // dimensions when the data arrives.
                state.loading -> {
                    LoadingPlaceholder(
                        Modifier
                            .padding(horizontal = ContentAlignments.horizontalPadding)
                            .padding(top = ContentAlignments.listTopPadding),
                        rightThumbWidth,
                        rightThumbHeight
                    )
                }
                // This branch is reached only when the state is neither loading nor in error. An
                // empty result matches no branch, leaving the strip blank apart from the fade.
                state.videos.isNotEmpty() -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = ContentAlignments.listTopPadding)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ContentPaddings.background)
                                .padding(horizontal = ContentAlignments.horizontalPadding, vertical = 2.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Xem nhiều tuần này",
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                        val videos = state.videos
                        // remember keeps one lambda instance across recompositions, so
                        // PosterVideoList receives stable callbacks. Focusing a poster updates the
                        // banner above.
                        val onItemFocused = remember<(VideoItem) -> Unit> { { selectedVideo.value = it } }
                        // An up-press from the list returns focus to the top bar's requester.
                        val onNavigateUp = remember<() -> Unit> { { topBarFocusRequester.requestFocus() } }
                        PosterVideoList(
                            videos = videos,
                            onVideoClick = onItemClick,
                            itemHeight = rightThumbHeight,
                            itemWidth = rightThumbWidth,
                            focusRequester = listFocusRequester,
                            startPadding = 0.dp,
                            onItemFocused = onItemFocused,
                            onNavigateUp = onNavigateUp,
                        )
                    }
                }
            }

            // This is declared after the list content so it draws over the list's bottom edge,
            // fading the posters into the background.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, ContentPaddings.background)
                        )
                    )
            )
        }
    }
}
