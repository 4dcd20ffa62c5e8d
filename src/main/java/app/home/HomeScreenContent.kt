/*
 * Lays out the home screen as an invisible focus holder, then a column with the featured banner
 * over the content rows. Sizes come from the available height on each composition: 60% goes to the
 * banner and 40% to the rows, and card sizes are clamped from what the rows area leaves.
 */
package app.home

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.annotations6.StateMap
import app.theme.ContentAlignments
import com.velbevo.tvbox.data.dto.HomeRow
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * Carries every value the two child composables need, and instances are called like a composable
 * through invoke.
 */
internal class HomeScreenContent(
    private val density: Density,
    private val focusCallback: FocusRequester,
    private val uiState: State<HomeUiState>,
    private val title: String,
    private val subtitle: String,
    private val genres: List<String>,
    private val footer: String,
    private val onVideoClick: (VideoItem) -> Unit,
    private val onBannerClick: FocusRequester,
    private val onSearchClick: FocusRequester,
    private val sections: List<HomeRow>,
    private val onSeeAll: FocusRequester,
    private val onRetry: FocusRequester,
    private val onFeaturedClick: FocusRequester,
    private val viewModel: HomeViewModel,
    private val onRowVideoSelected: (VideoItem) -> Unit,
    private val onLoadMore: () -> Unit,
    private val featuredIndex: Int,
    private val featuredList: List<VideoItem>,
    private val onFeaturedSelected: (VideoItem) -> Unit,
    private val onRowSelected: (VideoItem) -> Unit,
    private val pageState: StateMap,
    private val onRowFocus: (VideoItem) -> Unit,
    private val onCloseDetail: () -> Unit,
    private val selectedIndex: MutableState<Int?>
) {
    /**
     * Reads uiState.value during composition, so any state change recomposes this whole layout.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val screenHeight = scope.maxHeight
        val maxWidth = ContentAlignments.contentWidth

        // With a maxHeight of 720dp, the banner gets 432dp and the rows area gets 288dp.
        val heroHeight = screenHeight * 0.6f
        val rowsHeight = scope.maxHeight * 0.4f
        val rowsTopPadding = 0.dp
        // Takes off the header and 40dp of fixed spacing, so a 288dp rows area leaves 248dp minus
        // the header height, which can be negative before clamping.
        val availableHeight =
            rowsHeight - (ContentAlignments.headerHeight + 30.dp + 2.dp + rowsTopPadding + 8.dp)

        // Clamped into the range given by ContentAlignments.paddingStart and paddingEnd, so a very
        // short or very tall screen still gets usable cards.
        val cardHeight = availableHeight.coerceIn(
            ContentAlignments.paddingStart,
            ContentAlignments.paddingEnd
        )
        val carouselAspectRatio = ContentAlignments.contentWidth / ContentAlignments.contentHeight
        // Card width keeps the contentWidth to contentHeight ratio of ContentAlignments at the
        // clamped card height.
        val cardWidth = carouselAspectRatio * cardHeight

        // Leaves 60dp of the card for other parts but never drops below 60dp: a 150dp card gives
        // 90dp, and a 100dp card gives 60dp.
        val cardContentHeight = (cardHeight - 60.dp).coerceAtLeast(60.dp)

        // The banner video is the row preview first, then the featured item at the selected index,
        // then the first featured item. An out-of-range index falls through to the first item, and
        // an empty list gives null.
        val homeRow = uiState.value.rowPreviewVideo
            ?: uiState.value.featured.getOrNull(uiState.value.selectedFeaturedIndex)
            ?: uiState.value.featured.firstOrNull()

        // Ô 1dp trong suốt giữ focus.
        Box(
            Modifier
                .size(1.dp)
                .alpha(0f)
                .focusRequester(focusCallback)
                .focusable()
        )

        Column(Modifier.fillMaxSize()) {
            FeaturedBanner(
                uiState.value,
                homeRow,
                heroHeight,
                title,
                subtitle,
                genres,
                footer,
                onVideoClick,
                onBannerClick,
                onSearchClick,
                sections,
                onSeeAll,
                onRetry,
                onFeaturedClick,
                viewModel,
                onRowVideoSelected,
                onLoadMore
            )

            val uiStateSnapshot = uiState.value
            val currentSelectedIndex = selectedIndex.value
            // Remembered without keys, so recompositions pass the same lambda, and it keeps
            // writing to the selectedIndex held at first composition.
            val onClearSelection = remember {
                { selectedIndex.value = null }
            }

            HomeContent(
                uiStateSnapshot,
                sections,
                featuredIndex,
                rowsHeight,
                cardWidth,
                cardHeight,
                rowsTopPadding,
                cardContentHeight,
                featuredList,
                onSeeAll,
                onFeaturedClick,
                onRetry,
                viewModel,
                onRowVideoSelected,
                onFeaturedSelected,
                onRowSelected,
                pageState,
                currentSelectedIndex,
                onClearSelection,
                onRowFocus,
                onCloseDetail
            )
        }
    }
}
