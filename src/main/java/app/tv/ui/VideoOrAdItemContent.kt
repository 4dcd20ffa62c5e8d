/*
 * Draws one entry of a lazy feed row, either a video card or a poster ad. For a video it chooses a
 * focus requester and reports focus through itemFocusHandler. It adds a FocusLinkModifier when
 * focusRequester is set, sends up and down keys to DpadKeyHandler, and builds the click from
 * onLongClick with VideoItemClickAction2. An ad gets only the optional focus link and the key
 * handler, with no requester, focus callback or click action here.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import com.velbevo.tvbox.data.dto.VideoItem

class VideoOrAdItemContent(
    private val items: List<FeedEntry>,
    private val focusedIndex: Int?,
    private val selectedRequester: FocusRequester,
    private val defaultRequester: FocusRequester?,
    private val onItemClick: (Int) -> Unit,
    private val itemContent: (FocusRequester, String) -> Unit,
    private val title: String,
    private val onVideoClick: (VideoItem) -> Unit,
    private val focusRequester: FocusRequester?,
    private val onFocusUp: (() -> Boolean)?,
    private val onFocusDown: (() -> Boolean)?,
    private val onLongClick: (VideoItem) -> Unit,
    private val itemWidth: Dp,
    private val itemHeight: Dp,
    private val itemSpacing: Dp,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, because items[index] throws otherwise.
        when (val item = items[index]) {
            is VideoEntry -> {
                val video = item.video
                // Keyed by video.id, so a different video landing in this slot gets a fresh
                // requester.
                val ownFocusRequester = remember(video.id) { FocusRequester() }
                // videoIndex counts videos only, so it can differ from the list position when ads
                // sit between them.
                val videoIndex = item.videoIndex
                // Checked in order: focusedIndex 3 gives video 3 selectedRequester, video 0 gets
                // defaultRequester when one is given, and every other video keeps its own
                // requester.
                val assignedRequester = when {
                    focusedIndex != null && focusedIndex == videoIndex -> selectedRequester

                    videoIndex == 0 ->
                        defaultRequester ?: ownFocusRequester

                    else -> ownFocusRequester
                }
                val cardModifier = Modifier
                    .focusRequester(assignedRequester)
                    .onFocusChanged(
                        remember(onItemClick, videoIndex, itemContent, assignedRequester, title, onVideoClick, video) {
                            // Rebuilt only when one of the remember keys changes, so an unchanged
                            // card keeps the same callback instance.
                            itemFocusHandler(
                                onItemClick,
                                videoIndex,
                                itemContent,
                                assignedRequester,
                                title,
                                onVideoClick,
                                video,
                            )
                        },
                    )
                    .then(
                        if (focusRequester != null) {
                            Modifier.focusProperties(
                                remember(focusRequester) { FocusLinkModifier(focusRequester, 4) },
                            )
                        } else {
                            Modifier
                        },
                    )
                    .onKeyEvent(
                        remember(onFocusUp, onFocusDown) { DpadKeyHandler(onFocusUp, onFocusDown, 0) },
                    )
                // Remembered per onLongClick and video, so the card receives a stable click lambda
                // between recompositions.
                val onClick = remember(onLongClick, video) { VideoItemClickAction2(onLongClick, video, 2) }
                VideoCard(
                    video = video,
                    onClick = onClick,
                    modifier = cardModifier,
                    width = itemWidth,
                    height = itemHeight,
                    itemSpacing = itemSpacing,
                )
            }

            is AdItem -> {
                // The ad uses link kind 5 and key kind 1, where a video card uses 4 and 0.
                val adModifier = if (focusRequester != null) {
                    Modifier.focusProperties(
                        remember(focusRequester) { FocusLinkModifier(focusRequester, 5) },
                    )
                } else {
                    Modifier
                }
                PosterAdItem(
                    ad = item.posterAd,
                    width = itemWidth,
                    imageHeight = itemHeight,
                    labelHeight = itemSpacing,
                    modifier = adModifier.onKeyEvent(
                        remember(onFocusUp, onFocusDown) { DpadKeyHandler(onFocusUp, onFocusDown, 1) },
                    ),
                )
            }
        }
    }
}

/**
 * Builds the focus callback for a video card. When the card gains focus it reports, in this order,
 * the index, the requester with its key, and the video. Losing focus calls nothing.
 */
internal fun itemFocusHandler(
    onRowFocused: (Int) -> Unit,
    rowIndex: Int,
    onFocusTarget: (FocusRequester, String) -> Unit,
    focusRequester: FocusRequester,
    key: String,
    onItemFocused: (VideoItem) -> Unit,
    item: VideoItem
): (FocusState) -> Unit = { state ->
    if (state.isFocused) {
        onRowFocused(rowIndex)
        onFocusTarget(focusRequester, key)
        onItemFocused(item)
    }
}
