/*
 * Renders one item of a lazy row or pager for five content kinds through a single class. Each
 * public constructor fixes a kind code and packs its arguments into the same five untyped slots,
 * in an order that differs per kind. The private renderers cast the slots back to the types that
 * kind stored. Item dispatches on the kind, so a renderer reads its slots correctly only when
 * paired with the constructor that filled them. The caller passes in focus requesters and
 * MutableState values, and through them it sees focus and playback changes.
 */
package app.tv.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.tv.ui.browse.BrowseUiState
import app.tv.ui.browse.BrowseViewModel
import app.tv.ui.reels.ReelFeedState
import app.tv.ui.reels.ReelPage
import app.tv.ui.theme.VideoCardHeight
import app.tv.ui.theme.VideoCardWidth
import com.velbevo.tvbox.data.dto.Person
import com.velbevo.tvbox.data.dto.Taxonomy
import com.velbevo.tvbox.data.dto.VideoAd
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * The slot names do not describe their contents; read each constructor's delegation to see which
 * argument lands in callback, player, videoState, selection and navState. The casts are unchecked,
 * so a mismatched pairing can only fail at render time.
 */
@Suppress("UNCHECKED_CAST")
class TvRowContent private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val callback: Any?,
    private val player: Any?,
    private val videoState: Any?,
    private val selection: Any?,
    private val navState: Any?
) {
    /**
     * Kind 3, reel pager: pagerState goes to callback, feedState to player, exoPlayer to
     * videoState, adState to selection and playingState to navState.
     */
    constructor(
        items: List<*>,
        pagerState: PagerState,
        feedState: ReelFeedState,
        exoPlayer: ExoPlayer,
        adState: MutableState<VideoAd?>,
        playingState: MutableState<Boolean>
    ) : this(3, items, pagerState, feedState, exoPlayer, adState, playingState)

    /**
     * Kind 1, people: onLoadMore goes to callback, onItemKey to player, focusRequester to
     * videoState, focusedIndex to selection and onClick to navState.
     */
    constructor(
        items: List<*>,
        onClick: (Person) -> Unit,
        focusRequester: FocusRequester,
        onLoadMore: (() -> Unit)?,
        onItemKey: (Int) -> Boolean,
        focusedIndex: MutableState<Int?>
    ) : this(1, items, onLoadMore, onItemKey, focusRequester, focusedIndex, onClick)

    /**
     * Kind 0, taxonomy chips: selectedSlug goes to callback, modifier to player, focusRequester to
     * videoState, focusedState to selection and onSelect to navState.
     */
    constructor(
        items: List<*>,
        selectedSlug: String?,
        modifier: Modifier,
        focusRequester: FocusRequester,
        onSelect: (Taxonomy) -> Unit,
        focusedState: MutableState<Boolean>
    ) : this(0, items, selectedSlug, modifier, focusRequester, focusedState, onSelect)

    /**
     * Kind 2, video cards: upFocus goes to callback, leftFocus to player, firstFocus to
     * videoState, onClick to selection and onFocused to navState.
     */
    constructor(
        items: List<*>,
        firstFocus: FocusRequester?,
        onFocused: (VideoItem) -> Unit,
        upFocus: FocusRequester,
        leftFocus: FocusRequester,
        onClick: (VideoItem) -> Unit
    ) : this(2, items, upFocus, leftFocus, firstFocus, onClick, onFocused)

    /**
     * Kind 4, browse tabs: viewModel goes to callback, contentFocus to player, focusRequester to
     * videoState, uiState to selection and focusedState to navState.
     */
    constructor(
        items: List<*>,
        focusRequester: FocusRequester,
        viewModel: BrowseViewModel,
        uiState: MutableState<BrowseUiState>,
        contentFocus: FocusRequester,
        focusedState: MutableState<Boolean>
    ) : this(4, items, viewModel, contentFocus, focusRequester, uiState, focusedState)

    @Composable
    fun Item(index: Int) {
        // The constructors only produce kinds 0 to 4; any other value falls through to the browse
        // tabs.
        when (kind) {
            0 -> TaxonomyItems(index)
            1 -> PersonItems(index)
            2 -> VideoItems(index)
            3 -> PagerItem(index)
            else -> TaxonomyTabs(index)
        }
    }

    @Composable
    private fun TaxonomyItems(index: Int) {
        val tax = items[index] as Taxonomy
        // Selection is plain slug equality, so a null slug also matches a null selectedSlug.
        val selected = tax.slug == callback as String?
        val label =
            tax.displayName?.takeIf { it.isNotBlank() }
                ?: tax.name
        val focused = selection as MutableState<Boolean>
        // Only the selected tab carries the focus requester
        val focusModifier =
            if (selected) {
                Modifier
                    .focusRequester(videoState as FocusRequester)
                    .onFocusChanged { focused.value = it.isFocused }
            } else {
                Modifier
            }
        val modifier = (player as Modifier).then(focusModifier)
        val onSelect = navState as (Taxonomy) -> Unit
        TaxonomyChip(label, selected, { onSelect(tax) }, modifier, true)
    }

    @Composable
    private fun PersonItems(index: Int) {
        val person = items[index] as Person
        val subtitle =
            person.videoCount?.takeIf { it > 0 }?.let { count ->
                "$count phim"
            }
        val onClick = navState as (Person) -> Unit
        val focusedIndex = selection as MutableState<Int?>
        val focusModifier =
            if (focusedIndex.value == index) {
                Modifier.focusRequester(videoState as FocusRequester)
            } else {
                Modifier
            }
        var keyModifier: Modifier = Modifier
        // Key handling is attached only when a load-more callback was given; the Boolean from
        // onItemKey decides whether the key event is consumed.
        if (callback != null) {
            val onItemKey = player as (Int) -> Boolean
            keyModifier = Modifier.onKeyEvent { onItemKey(index) }
        }
        PersonCard(
            person.name,
            person.avatar,
            subtitle,
            { onClick(person) },
            focusModifier.then(keyModifier)
        )
    }

    @Composable
    private fun VideoItems(index: Int) {
        val video = items[index] as VideoItem
        var modifier: Modifier = Modifier
        // Only the first card can take the external initial focus, and only it moves left to
        // leftFocus; every card moves up to upFocus.
        if (index == 0) {
            val firstFocus = videoState as FocusRequester?
            if (firstFocus != null) {
                modifier = modifier.focusRequester(firstFocus)
            }
        }
        val onFocused = navState as (VideoItem) -> Unit
        val upFocus = callback as FocusRequester
        val leftFocus = player as FocusRequester
        val onClick = selection as (VideoItem) -> Unit
        VideoCard(
            video,
            { onClick(video) },
            modifier
                .onFocusChanged { if (it.isFocused) onFocused(video) }
                .focusProperties {
                    up = upFocus
                    if (index == 0) left = leftFocus
                },
            width = VideoCardWidth,
            height = VideoCardHeight,
            spacing = 0.dp,
            showTitle = true
        )
    }

    @Composable
    private fun PagerItem(page: Int) {
        // An index past the end of the list renders nothing instead of throwing.
        val item = items.getOrNull(page) as VideoItem? ?: return
        val isCurrent = page == (callback as PagerState).currentPage
        val playback = (player as ReelFeedState).playbackStates[item.slug]
        val adShowing = (selection as MutableState<VideoAd?>).value != null
        val playingState = navState as MutableState<Boolean>
        // Keyed on isCurrent, so the lambda is rebuilt when the page gains or loses current
        // status. Reports from a page that is not current are dropped, for example page 3 while
        // currentPage is 2.
        val onPlayingChange =
            remember(isCurrent) {
                { playing: Boolean -> if (isCurrent) playingState.value = playing }
            }
        ReelPage(item, playback, videoState as ExoPlayer, isCurrent, adShowing, onPlayingChange)
    }

    @Composable
    private fun TaxonomyTabs(index: Int) {
        val tax = items[index] as Taxonomy
        val current = (selection as MutableState<BrowseUiState>).value.selectedTaxonomy
        // Matching is by id against the view model's state; with no taxonomy selected, no tab is
        // selected or holds the focus requester.
        val selected = current != null && current.id == tax.id
        val label =
            tax.displayName?.takeIf { it.isNotBlank() }
                ?: tax.name
        val contentFocus = player as FocusRequester
        val baseModifier = Modifier.focusProperties { down = contentFocus }
        val focused = navState as MutableState<Boolean>
        // Only the selected tab carries the focus requester
        val focusModifier =
            if (selected) {
                Modifier
                    .focusRequester(videoState as FocusRequester)
                    .onFocusChanged { focused.value = it.isFocused }
            } else {
                Modifier
            }
        val viewModel = callback as BrowseViewModel
        TaxonomyChip(label, selected, { viewModel.selectTaxonomy(tax) }, baseModifier.then(focusModifier), true)
    }
}
