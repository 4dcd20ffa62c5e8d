package app.tv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.TvColors
import app.tv.ui.theme.TvDimens
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.episodeBadge
import com.velbevo.tvbox.data.dto.featuredSlideThumbUrl
import com.velbevo.tvbox.data.dto.kindLabel
import com.velbevo.tvbox.data.dto.tmdbScoreLabel

/* Featured slide: full-bleed image with a left-side gradient and the
 * label, title, meta line and overview drawn over it. */
@Composable
fun FeaturedSlideCard(
    video: VideoItem,
    label: String,
    modifier: Modifier = Modifier,
    focused: Boolean = false,
) {
    val context = LocalContext.current

    Box(
        modifier = modifier,
    ) {
            // The image is requested at 1280×400, so Coil decodes at that size rather than the
            // source size.
            val thumb = featuredSlideThumbUrl(video)
            val name = video.title
            AsyncImage(
                model =
                    ImageRequest.Builder(context)
                        .data(thumb)
                        .size(1280, 400)
                        .build(),
                contentDescription = name,
                modifier = Modifier.fillMaxSize().drawWithContent { drawContent() },
                placeholder = placeholderPainter(),
                error = placeholderPainter(),
                fallback = placeholderPainter(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            // Darkens the left side so the overlaid text stays readable.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(
                            Brush.horizontalGradient(
                                0f to TvColors.Background,
                                0.35f to TvColors.Background.copy(alpha = 0.94f),
                                0.48f to TvColors.Background.copy(alpha = 0.72f),
                                0.58f to TvColors.Background.copy(alpha = 0.35f),
                                0.72f to TvColors.Background.copy(alpha = 0.05f),
                                1f to Color.Transparent,
                            ),
                        ),
            )

            // The text takes the left 52% of the width. Over that area the gradient is still at
            // least 72% opaque.
            Column(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.52f)
                        .padding(start = 20.dp, top = 12.dp, end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    text = label,
                    color = TvColors.Accent,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = video.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.headlineLarge,
                )
                // Empty parts are left out: the year appears only when positive, a blank kind is
                // skipped, and the score gets a "TMDB" prefix. For example, year 2021 and score
                // 7.5 with no kind or badge give "2021 · TMDB 7.5".
                val meta = buildList {
                    if (video.year > 0) add(video.year.toString())
                    kindLabel(video).takeIf(String::isNotBlank)?.let(::add)
                    tmdbScoreLabel(video)?.let { add("TMDB $it") }
                    episodeBadge(video)?.let(::add)
                }
                val metaLine = meta.joinToString(" · ")
                // An empty list joins to "", so the meta line is left out.
                if (metaLine.isNotBlank()) {
                    Text(
                        text = metaLine,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // A null or blank description hides the overview line.
                val overview = video.description?.takeIf { it.isNotBlank() }
                if (overview != null) {
                    Text(
                        text = overview,
                        color = TvColors.TextSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
}

@Composable
fun FeaturedCarousel(
    videos: List<VideoItem>,
    index: Int,
    onSelectedIndexChange: (Int) -> Unit,
    onStepSelection: (Int) -> Unit,
    onDetails: (VideoItem) -> Unit,
    title: String = "Nổi bật",
    modifier: Modifier = Modifier,
    shelfFocusRequester: FocusRequester? = null,
    upFocusRequester: FocusRequester? = null,
    onNavigateUp: (() -> Unit)? = null,
    heroFocusRequester: FocusRequester? = null,
    immersive: Boolean = false,
    selectedItemOverride: VideoItem? = null,
    showSelectionPreview: Boolean = false,
) {
    // Nothing is drawn when there is neither a list nor an override to show.
    if (videos.isEmpty() && selectedItemOverride == null) return

    // The shown item is chosen in this order: the override, then the item at index, then the first
    // item. If none exists, nothing is drawn.
    val selectedItem =
        selectedItemOverride
            ?: videos.getOrNull(index)
            ?: videos.firstOrNull()
            ?: return

    // The highlight index is clamped to the list. For example, index 7 with 5 videos gives 4, and
    // -1 gives 0. An empty list uses 0, but no row is drawn then.
    val selectedIndex =
        when {
            videos.isEmpty() -> 0
            else -> index.coerceIn(0, videos.lastIndex)
        }

    val hasVideos = videos.isNotEmpty()

    // Immersive mode draws only the slide, sized to the full available height. No shelf row is
    // drawn, so the shelf focus requester is never attached.
    if (immersive) {
        // BoxWithConstraints supplies maxHeight, so the slide can match the space the parent
        // gives.
        BoxWithConstraints(
            modifier = modifier.fillMaxWidth().fillMaxHeight(),
        ) {
            FeaturedSlideCard(
                video = selectedItem,
                label = title,
                modifier = Modifier.fillMaxWidth().height(maxHeight),
            )
        }
        return
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        FeaturedSlideCard(
            video = selectedItem,
            label = title,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(TvDimens.HeroHeight),
            focused = false,
        )

        // With only an override and an empty list, just the slide is shown.
        if (hasVideos) {
            LazyRow(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = TvDimens.ScreenPadding),
                contentPadding = PaddingValues(start = TvDimens.ShelfPadding, end = TvDimens.ShelfPadding),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Only the entry at selectedIndex takes shelfFocusRequester, so requesting it puts
                // focus on the current selection. Moving focus reports the new index, and a click
                // opens details.
                itemsIndexed(videos) { positionIndex, item ->
                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.labelSmall,
                        modifier =
                            Modifier
                                .then(
                                    if (positionIndex == selectedIndex && shelfFocusRequester != null) {
                                        Modifier.focusRequester(shelfFocusRequester)
                                    } else {
                                        Modifier
                                    },
                                )
                                .onFocusChanged { if (it.isFocused) onSelectedIndexChange(positionIndex) }
                                .clickable { onDetails(item) },
                    )
                }
            }
        }
    }
}
