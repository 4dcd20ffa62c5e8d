/*
 * Fills a horizontal lazy list with one cell per download entry plus an optional trailing see-more
 * button. Two public constructors fix mode to 0 or 1 and store either an item-click callback or a
 * g0.e_2 item content in the shared itemAction field. invoke switches on mode to pick
 * DownloadItemContent or EpisodeListContent2 for the cells, along with the matching SeeMoreButton
 * mode. Both branches key the cells through WatchIdMapper and give the button the fixed key
 * see-more.
 */
package app.downloads

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import app.cache.DownloadEntry
import app.detail.EpisodeListContent2
import app.tv.ui.WatchIdMapper

/**
 * The private primary constructor keeps mode and the runtime type of itemAction in step, and
 * invoke's unchecked casts depend on that pairing.
 */
internal class LazyRowContent private constructor(
    private val mode: Int,
    private val items: List<DownloadEntry>,
    private val onSeeMore: (() -> Unit)?,
    private val selectedIndex: Int?,
    private val selectedFocusRequester: FocusRequester,
    private val firstFocusRequester: FocusRequester,
    private val onItemFocused: (DownloadEntry) -> Unit,
    private val onKeyAction: () -> Unit,
    private val itemAction: Function<*>,
    private val itemWidth: Float,
    private val itemHeight: Float,
    private val seeMoreIndex: Int
) : (LazyListScope) -> Unit {

    /**
     * Mode 0 stores onItemClick in itemAction for DownloadItemContent.
     */
    constructor(
        items: List<DownloadEntry>,
        onSeeMore: (() -> Unit)?,
        selectedIndex: Int?,
        selectedFocusRequester: FocusRequester,
        firstFocusRequester: FocusRequester,
        onItemFocused: (DownloadEntry) -> Unit,
        onKeyAction: () -> Unit,
        onItemClick: (DownloadEntry) -> Unit,
        itemWidth: Float,
        itemHeight: Float,
        seeMoreIndex: Int
    ) : this(
        0, items, onSeeMore, selectedIndex, selectedFocusRequester, firstFocusRequester,
        onItemFocused, onKeyAction, onItemClick, itemWidth, itemHeight, seeMoreIndex
    )

    /**
     * Mode 1 stores a g0.e_2 content. Here seeMoreIndex comes before the two sizes, unlike the
     * other constructor, but it is passed on in the primary order.
     */
    constructor(
        items: List<DownloadEntry>,
        onSeeMore: (() -> Unit)?,
        selectedIndex: Int?,
        selectedFocusRequester: FocusRequester,
        firstFocusRequester: FocusRequester,
        itemContent: g0.e_2,
        onItemFocused: (DownloadEntry) -> Unit,
        onKeyAction: () -> Unit,
        seeMoreIndex: Int,
        itemWidth: Float,
        itemHeight: Float
    ) : this(
        1, items, onSeeMore, selectedIndex, selectedFocusRequester, firstFocusRequester,
        onItemFocused, onKeyAction, itemContent, itemWidth, itemHeight, seeMoreIndex
    )

    override fun invoke(lazyRow: LazyListScope) {
        when (mode) {
            0 -> {
                // The count is items.size, so an empty list adds no cells. The see-more button is
                // still added when onSeeMore is set.
                val itemCount = items.size
                // WatchIdMapper(items, 5) supplies the per-index keys. LazyListScope requires keys
                // to be unique across the list, so these keys must never equal the literal
                // see-more key used below.
                val itemKey = WatchIdMapper(items, 5)
                // The cast of itemAction only holds because mode 0 comes from the constructor that
                // stores onItemClick.
                val content = DownloadItemContent(
                    items, selectedIndex, selectedFocusRequester, firstFocusRequester,
                    onItemFocused,
                    onKeyAction, itemAction as (DownloadEntry) -> Unit,
                    itemWidth, itemHeight
                )
                lazyRow.items(count = itemCount, key = itemKey,
                    itemContent = g0.e_2(1448880083, content, true))
                val seeMoreAction = onSeeMore
                if (seeMoreAction != null) {
                    // seeMoreIndex becomes the button's index. For example, with 4 entries,
                    // seeMoreIndex 4 and selectedIndex 4, the button takes selectedFocusRequester.
                    val seeMore = SeeMoreButton(selectedIndex, seeMoreIndex, selectedFocusRequester, seeMoreAction, itemWidth, itemHeight, onKeyAction, 0)
                    lazyRow.item("see-more", content = g0.e_2(2018063489, seeMore, true))
                }
            }
            else -> {
                // The mode 1 path has the same layout as mode 0. The differences: cells come from
                // EpisodeListContent2 with the stored g0.e_2 content, keys use
                // WatchIdMapper(items, 6), and the button uses mode 1.
                val itemCount = items.size
                val itemKey = WatchIdMapper(items, 6)
                val itemContent = itemAction as g0.e_2
                val content = EpisodeListContent2(items, selectedIndex, selectedFocusRequester, firstFocusRequester, itemContent, onItemFocused, onKeyAction)
                lazyRow.items(count = itemCount, key = itemKey, itemContent = g0.e_2(-1706017572, content, true))
                val seeMoreAction = onSeeMore
                if (seeMoreAction != null) {
                    val seeMore = SeeMoreButton(selectedIndex, seeMoreIndex, selectedFocusRequester, seeMoreAction, itemWidth, itemHeight, onKeyAction, 1)
                    lazyRow.item("see-more", content = g0.e_2(216674414, seeMore, true))
                }
            }
        }
    }
}
