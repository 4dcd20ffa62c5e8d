/*
 * Builds a TV browse screen whose height is split into a hero area (55%) and a poster list area
 * (45%). The hero shows the featured video's image and metadata under the top bar, then a row of
 * taxonomy chips and, on the home screen, a country dropdown. The list area shows a connection
 * error, a plain error, a skeleton, or the poster list, depending on the view model's state.
 * Mutable states passed in link the two areas. Focusing a poster writes featuredVideo, which
 * redraws the hero, and loading more stores the current list size in loadMoreAnchor. Focus
 * requesters connect the top bar, chips, dropdown and list for moving up and down with the remote.
 */
package app.taxonomy.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.velbevo.tvbox.data.dto.Taxonomy
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredDetailMeta
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta
import com.velbevo.tvbox.data.dto.thumbImageUrl
import app.tv.ui.theme.CardMaxHeight
import app.tv.ui.theme.CardMinHeight
import app.tv.ui.theme.HeroGradientHeight
import app.tv.ui.theme.ItemSpacing
import app.tv.ui.theme.ListTopPadding
import app.tv.ui.theme.PosterHeight
import app.tv.ui.theme.PosterWidth
import app.tv.ui.theme.RowEndPadding
import app.tv.ui.theme.ScreenHorizontalPadding
import app.tv.ui.theme.TvAccent
import app.tv.ui.theme.TvBackground
import app.tv.ui.theme.TvError
import app.tv.ui.theme.TvTextPrimary
import app.tv.ui.theme.TvTextSecondary
import app.tv.ui.ActionChip
import app.tv.ui.ConnectionErrorScreen
import app.tv.ui.NavTab
import app.tv.ui.NetworkImage
import app.tv.ui.PosterVideoList
import app.tv.ui.SkeletonList
import app.tv.ui.TaxonomyFilterRow as TaxonomyDropdown
import app.tv.ui.TopBar
import app.tv.ui.withScreenState as restoreRowFocus

/**
 * Holds no state of its own. Every MutableState and FocusRequester comes from the caller, so the
 * caller sees each write made here, such as the featured video, row focus, focused tab index,
 * load-more anchor and cleared pending focus index.
 */
@Composable
internal fun VideoDetailContent(
    modifier: Modifier,
    featuredVideo: MutableState<VideoItem?>,
    topBarTitle: String,
    topBarSubtitle: String,
    topBarItems: List<NavTab>,
    selectedTopBarKey: String,
    onTopBarSelect: (String) -> Unit,
    topBarFocus: FocusRequester,
    tabsFocus: FocusRequester,
    title: String,
    tabRowState: LazyListState,
    isHome: Boolean,
    viewModel: TaxonomyBrowseViewModel,
    countryFocus: FocusRequester,
    uiState: State<TaxonomyBrowseUiState>,
    tabRowFocused: MutableState<Boolean>,
    focusedTab: MutableState<Int>,
    onVideoClick: (VideoItem) -> Unit,
    listFocus: FocusRequester,
    loadMoreAnchor: MutableState<Int>,
    pendingFocusIndex: MutableState<Int?>,
) {
    BoxWithConstraints(modifier = modifier) {
        val heroHeight = maxHeight * 0.55f
        // The two fractions add up to the full constrained height. For example, with maxHeight
        // 540.dp the hero gets 297.dp and the list area 243.dp. The card height below is that
        // 243.dp minus the header allowance, clamped to the theme's card bounds.
        val listAreaHeight = maxHeight * 0.45f
        // Card height fills what is left of the list area below the header row.
        val cardHeight = (listAreaHeight - (ListTopPadding + 30.dp + 2.dp + 8.dp))
            .coerceIn(CardMinHeight, CardMaxHeight)
        // Scales the poster aspect ratio to the clamped height, so width follows height. If the
        // poster constants were 2:3 and cardHeight 150.dp, cardWidth would be 100.dp.
        val cardWidth = PosterWidth / PosterHeight * cardHeight

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(heroHeight).clip(RectangleShape),
            ) {
                // Reads featuredVideo once, so the image and the text below describe the same
                // video in this composition. While it is null, a plain background fills the hero.
                val selected = featuredVideo.value
                if (selected != null) {
                    NetworkImage(selected.thumbImageUrl(), modifier = Modifier.fillMaxSize())
                } else {
                    Box(modifier = Modifier.fillMaxSize().background(TvBackground, RectangleShape))
                }
                // Drawn after the image, so this gradient lies over it. It fades from a mostly
                // opaque background at the top to transparent, behind the top bar.
                Box(
                    modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(HeroGradientHeight)
                        .background(Brush.verticalGradient(listOf(TvBackground.copy(alpha = 0.85f), Color.Transparent))),
                )

                Column(modifier = Modifier.fillMaxSize()) {
                    // downFocusRequester is tabsFocus, so moving down from the top bar lands on
                    // the selected taxonomy chip, if one is composed.
                    TopBar(
                        topBarTitle,
                        topBarSubtitle,
                        topBarItems,
                        selectedTopBarKey,
                        onTopBarSelect,
                        focusRequester = topBarFocus,
                        downFocusRequester = tabsFocus,
                        showSearch = true,
                        showMenu = true,
                    )

                    // weight(1f) gives this box whatever hero height the top bar leaves. The info
                    // column is pinned to its bottom start at 55% of the width.
                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        Column(
                            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(0.55f)
                                .padding(start = ScreenHorizontalPadding, bottom = 10.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            Text(
                                text = title,
                                color = TvAccent,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            // The title and metadata appear only for a featured video. Without
                            // one, only the section title, the chips and the dropdown show.
                            if (selected != null) {
                                Text(
                                    text = selected.title,
                                    color = TvTextPrimary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = MaterialTheme.typography.headlineMedium,
                                )
                                val primaryMeta = selected.featuredPrimaryMeta()
                                // Blank metadata strings are skipped, so they add no empty line or
                                // extra 2.dp spacing.
                                if (primaryMeta.isNotBlank()) {
                                    Text(
                                        text = primaryMeta,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                                val detailMeta = selected.featuredDetailMeta()
                                if (detailMeta.isNotBlank()) {
                                    Text(
                                        text = detailMeta,
                                        color = TvTextSecondary,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // A null description and a blank one are handled the same way:
                                // neither is shown.
                                val description = selected.description?.takeIf { it.isNotBlank() }
                                if (description != null) {
                                    Text(
                                        text = description,
                                        color = TvTextSecondary,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(4.dp))

                            // restoreRowFocus gets the same tabRowState that the LazyRow below
                            // scrolls with.
                            Box(modifier = Modifier.restoreRowFocus(tabRowState)) {
                                // The focus callback uses hasFocus rather than isFocused.
                                // tabRowFocused therefore stays true while focus moves between
                                // chips and turns false only when focus leaves the row.
                                LazyRow(
                                    modifier = Modifier.onFocusChanged { tabRowFocused.value = it.hasFocus },
                                    state = tabRowState,
                                    contentPadding = PaddingValues(
                                        start = 0.dp,
                                        top = 3.dp,
                                        end = RowEndPadding,
                                        bottom = 3.dp,
                                    ),
                                    horizontalArrangement = Arrangement.spacedBy(ItemSpacing),
                                ) {
                                    taxonomyTabItems(uiState, tabsFocus, viewModel, topBarFocus, focusedTab)
                                }
                            }

                            // Shown only on the home screen. It gets countryFocus as its own
                            // requester, along with tabsFocus and the current videos.
                            if (isHome) {
                                TaxonomyDropdown(
                                    CountryLabel,
                                    uiState.value.countries,
                                    uiState.value.selectedCountrySlug,
                                    "country",
                                    viewModel::selectCountry,
                                    Modifier,
                                    countryFocus,
                                    tabsFocus,
                                    uiState.value.videos,
                                )
                            }
                        }
                    }
                }
            }

            Box(
                modifier = Modifier.fillMaxWidth().height(listAreaHeight).clip(RectangleShape),
            ) {
                // The branches are checked in order. A network error wins over any other error,
                // and the skeleton appears only while loading with no videos, so a reload that
                // keeps videos still shows the list. If nothing matches (no error, not loading, no
                // videos), only the bottom fade is drawn.
                when {
                    uiState.value.error != null && uiState.value.networkError -> {
                        ConnectionErrorScreen(
                            onRetry = viewModel::reload,
                            modifier = Modifier.fillMaxSize().padding(horizontal = ScreenHorizontalPadding),
                        )
                    }

                    uiState.value.error != null -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = uiState.value.error ?: "",
                                modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                                color = TvError,
                            )
                        }
                    }

                    uiState.value.loading && uiState.value.videos.isEmpty() -> {
                        SkeletonList(
                            Modifier.padding(horizontal = ScreenHorizontalPadding).padding(top = ListTopPadding),
                            cardWidth,
                            cardHeight,
                        )
                    }

                    uiState.value.videos.isNotEmpty() -> {
                        Column(modifier = Modifier.fillMaxSize().padding(top = ListTopPadding)) {
                            Row(
                                modifier = Modifier.fillMaxWidth().background(TvBackground, RectangleShape)
                                    .padding(horizontal = ScreenHorizontalPadding, vertical = 2.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The header uses the selected taxonomy's display name if it is
                                // not blank, then its name, and falls back to the screen title
                                // when nothing is selected.
                                val state = uiState.value.selected
                                Text(
                                    text = state?.let { it.displayName?.takeIf { name -> name.isNotBlank() } ?: it.name }
                                        ?: title,
                                    style = MaterialTheme.typography.titleLarge,
                                )
                                // The page counter shows only when there is more than one page,
                                // using the page number held in the state.
                                if (uiState.value.totalPages > 1) {
                                    Text(
                                        text = "Trang ${uiState.value.page} / ${uiState.value.totalPages}",
                                        color = TvTextSecondary,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                            // When hasMore is false, the list receives a null callback instead of
                            // a no-op lambda.
                            val onLoadMore: (() -> Unit)? = if (uiState.value.hasMore) {
                                {
                                    // Stored before loadMore runs, this is the index the first
                                    // appended video will take. With 20 videos loaded, the anchor
                                    // becomes 20.
                                    loadMoreAnchor.value = uiState.value.videos.size
                                    viewModel.loadMore()
                                }
                            } else null

                            // Focusing a poster sets featuredVideo, which recomposes the hero
                            // above. pendingFocusIndex is passed on every composition and set back
                            // to null through onFocusIndexConsumed, so a requested index is
                            // applied once.
                            PosterVideoList(
                                uiState.value.videos,
                                onVideoClick,
                                itemWidth = cardWidth,
                                itemHeight = cardHeight,
                                focusRequester = listFocus,
                                onLoadMore = onLoadMore,
                                startPadding = 0.dp,
                                onItemFocused = { featuredVideo.value = it },
                                focusIndex = pendingFocusIndex.value,
                                onFocusIndexConsumed = { pendingFocusIndex.value = null },
                                upFocusRequester = if (isHome) countryFocus else tabsFocus,
                                onNavigateUp = {
                                    if (isHome) {
                                        // On the home screen, up goes to the country dropdown,
                                        // matching upFocusRequester. Elsewhere it goes to the
                                        // selected chip.
                                        countryFocus.requestFocus()
                                    } else {
                                        // No chip carries tabsFocus when nothing is selected or the
                                        // selected chip is not composed, so fall back to the top bar.
                                        try {
                                            tabsFocus.requestFocus()
                                        } catch (e: IllegalStateException) {
                                            topBarFocus.requestFocus()
                                        }
                                    }
                                },
                            )
                        }
                    }
                }

                // Drawn after the list content, so this 20.dp strip fades whatever is shown into
                // the background at the bottom edge.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(20.dp)
                        .background(Brush.verticalGradient(listOf(Color.Transparent, TvBackground))),
                )
            }
        }
    }
}

/**
 * The label the country dropdown shows on the home screen.
 */
private const val CountryLabel = "Quốc gia"

/**
 * The taxonomy tabs: one chip per taxonomy, keyed by its id. The selected chip carries [tabsFocus],
 * up goes to the top bar, and the focused chip's index is kept in [focusedTab].
 */
internal fun LazyListScope.taxonomyTabItems(
    uiState: State<TaxonomyBrowseUiState>,
    tabsFocus: FocusRequester,
    viewModel: TaxonomyBrowseViewModel,
    topBarFocus: FocusRequester,
    focusedTab: MutableState<Int>,
) {
    // Keying by id keeps each chip tied to its taxonomy when the list changes; a LazyRow throws on
    // duplicate keys. At most one chip, the one whose id equals the selected id, gets tabsFocus,
    // and none does when nothing is selected. Every chip sends up to the top bar. focusedTab takes
    // the index in taxonomies only when a chip itself gains focus.
    itemsIndexed(uiState.value.taxonomies, key = { _, taxonomy -> taxonomy.id }) { index, taxonomy ->
        val selected = taxonomy.id == uiState.value.selected?.id
        // The label uses the same display-name-then-name fallback as the list header. Clicking a
        // chip hands the taxonomy to the view model, which updates the state this row reads.
        ActionChip(
            label = taxonomy.displayName?.takeIf { it.isNotBlank() } ?: taxonomy.name,
            selected = selected,
            onClick = { viewModel.selectTaxonomy(taxonomy) },
            modifier = (if (selected) Modifier.focusRequester(tabsFocus) else Modifier)
                .focusProperties { up = topBarFocus }
                .onFocusChanged { if (it.isFocused) focusedTab.value = index },
        )
    }
}
