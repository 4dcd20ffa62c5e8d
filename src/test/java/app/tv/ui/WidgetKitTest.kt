/*
 * Renders single widgets in a bare ComponentActivity, without the app's navigation, and reads
 * their text through ComposeProbe. show() sets the content and settles it once. Where the widget's
 * input must change mid-test, a mutableStateOf read inside the content drives recomposition,
 * followed by another settle. The poster-row test sets AdMediaCache.manifestAds, which is global
 * state.
 */
package app.tv.ui

import ads.preload.AdMediaCache
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import com.velbevo.tvbox.data.dto.ManifestAds
import com.velbevo.tvbox.data.dto.PosterAd
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class WidgetKitTest {
    @get:Rule val app = AppRule()

    private fun show(content: @Composable () -> Unit): ComposeProbe {
        val activity = ComposeProbe.launch(ComponentActivity::class.java)
        activity.setContent(content = content)
        return ComposeProbe(activity).also { it.settle() }
    }

    /**
     * Ids run from 1 to n, while titles and slugs run from V0 and v0 to n-1.
     */
    private fun videos(n: Int) = List(n) { VideoItem(id = it + 1L, title = "V$it", slug = "v$it") }

    /**
     * Drops only consecutive repeats, because each card reports its title twice; distinct() would
     * also drop the second "QC".
     */
    private fun List<String>.distinctUntilChanged() = filterIndexed { i, t -> i == 0 || t != this[i - 1] }

    @Test fun posterRowInsertsAnAdEveryPosterIntervalVideos() {
        // A weight below 1 counts as 1, so the only ad is still drawn.
        AdMediaCache.manifestAds = ManifestAds(enabled = true, posterAds = listOf(PosterAd("z", "", weight = 0)), posterInterval = 3)
        val ui = show { PosterVideoList(videos(7), {}, itemWidth = 60.dp, itemHeight = 90.dp) }
        // A card carries its title twice (image description and text).
        val row = ui.texts().filter { it == "QC" || it.matches(Regex("V\\d")) }.distinctUntilChanged()
        // Seven videos give ads after V2 and V5 and none after V6, because only one video follows
        // V5.
        assertEquals(ui.dump(), listOf("V0", "V1", "V2", "QC", "V3", "V4", "V5", "QC", "V6"), row)
    }

    @Test fun pagedGridAsksForTheNextPageOnlyNearItsEnd() {
        var loads = 0
        val list = mutableStateOf(videos(60))
        val ui = show {
            ShowVideoGrid(list.value, {}, emptyMap(), false, true, 0, 0, { loads++ }, header = null, onMoveUp = {}, firstItemFocusRequester = androidx.compose.ui.focus.FocusRequester())
        }
        // With 60 items the footer lies far below the first screen, so no page is requested.
        assertEquals("footer far below the first screen", 0, loads)
        // Shrinking the list to 4 brings the footer into view, which asks for exactly one page.
        list.value = videos(4)
        ui.settle()
        assertEquals(1, loads)
    }

    @Test fun downloadChipLabelFollowsTheStatus() {
        val state = mutableStateOf<Triple<String?, Boolean, Int>>(Triple(null, false, 0))
        val ui = show {
            val (status, downloaded, progress) = state.value
            DownloadStatusChip(status, progress, downloaded, {}, localSourceCount = 1, totalSourceCount = 3)
        }
        // The completed state shows the local and total source counts (1 of 3) rather than a
        // percentage.
        val expected = listOf(
            Triple(null, false, 0) to "Tải xuống",
            Triple("downloading", true, 42) to "Đang tải 42%",
            Triple("completed", true, 100) to "Đã tải 1/3 tập",
            Triple("paused", true, 10) to "Tạm dừng 10%",
            Triple("error", true, 0) to "Lỗi tải",
            Triple("pending", true, 0) to "Chờ tải...",
        )
        for ((input, label) in expected) {
            state.value = input
            ui.settle()
            assertTrue(ui.dump(), ui.hasText(label))
        }
    }

    @Test fun continueWatchingCardsShowTheProgressText() {
        fun entry(slug: String, episode: String, position: Long) =
            WatchEntry(1, slug, slug.uppercase(), "", "s1", "e1", episode, position, 3_000_000, 0)
        val ui = show {
            ContinueWatchingRow(listOf(entry("a", "Tập 3", 1_260_000), entry("b", "Tập 9", 2_900_000)), {}, cardWidth = 160.dp)
        }
        // 1,260,000 of 3,000,000 ms is 42%, and the 1,740,000 ms left is 29 minutes.
        assertTrue(ui.dump(), ui.hasText("Tập 3 · Đã xem 42% · Còn 29 phút"))
        // 2,900,000 of 3,000,000 ms, about 97%, shows as finished instead of a percentage.
        assertTrue(ui.dump(), ui.hasText("Tập 9 · Đã xem xong"))
    }
}
