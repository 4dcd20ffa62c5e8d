package app.tv.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.AppDimens
import coil.compose.AsyncImage
import coil.request.ImageRequest

// Only the content is drawn here; the header parameters and the modifier are not used.
@Composable
fun SiteNavBar(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The content fills the whole screen and is anchored at the top-left corner.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
fun RoundedButton(
    onClick: () -> Unit,
    width: Float,
    height: Float,
    extraHeight: Float,
    modifier: Modifier
) {
    // focusedScale of 1 means focus changes only the container color, not the size. The surface
    // has no content, so it draws only its shape, colors and border.
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(width.dp)
            .height((height + extraHeight).dp),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.9f),
            focusedContainerColor = AppColors.Focused.copy(alpha = 0.9f)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = defaultBorder()
    ) {}
}

@Composable
fun LoadMoreIndicator(loading: Boolean = false) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While loading, a spinner and a loading label are shown. Otherwise a "+" and a load-more
        // label are shown.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppColors.Background,
                strokeWidth = 3.dp
            )
            Text(
                "Đang tải...",
                color = AppColors.Background,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        } else {
            Text(
                "+",
                color = AppColors.Background,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                "Xem thêm",
                color = AppColors.Background,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

// The modifier is not used; the item always fills the available width.
@Composable
fun NavTabItem(
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // A selected tab is disabled, so clicking it again does not call onClick.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = !selected,
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.9f),
            focusedContainerColor = AppColors.Focused.copy(alpha = 0.9f)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = defaultBorder()
    ) {}
}

@Composable
fun SkeletonList(
    modifier: Modifier,
    width: Float,
    height: Float
) {
    // Only this column receives the caller's modifier. The title bar and tiles use fixed sizes.
    Column(
        modifier = modifier
    ) {
        // This block is a placeholder for a 180 by 20 dp title line above the row.
        Box(
            modifier = Modifier
                .width(180.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(AppColors.Skeleton)
        )

        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing)
        ) {
            // The row always holds six placeholder tiles of the given size, whatever the available
            // width.
            repeat(6) {
                Image(
                    painter = placeholderPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .width(width.dp)
                        .height(height.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

@Composable
fun NetworkImage(
    url: String?,
    name: String?,
    modifier: Modifier,
    width: Float,
    height: Float,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Sizes are converted with the current density so the image is decoded at drawn size. For
    // example, 150 dp at density 2.0 gives 300 px.
    val widthPx = with(density) { width.dp.roundToPx() }
    val heightPx = with(density) { height.dp.roundToPx() }
    // One painter serves loading, error and null-URL states, so all three look the same.
    val placeholder = placeholderPainter()

    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(url)
            .size(widthPx, heightPx)
            .build(),
        contentDescription = name,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = contentScale,
        alignment = alignment
    )
}

// widthFraction, contentScale and alignment are not used; the banner always uses
// 68% of the width, ContentScale.FillHeight and Alignment.TopCenter.
@Composable
fun GradientImageBanner(
    title: String?,
    modifier: Modifier,
    widthFraction: Float = 0.68f,
    height: Float = 300f,
    fullWidth: Boolean = false,
    contentScale: ContentScale = ContentScale.FillHeight,
    alignment: Alignment = Alignment.TopCenter
) {
    val fadeColor = AppColors.Background
    // The box is filled with the same color the gradients fade into, so the uncovered left 32% and
    // the faded image edge meet without a visible seam.
    Box(
        modifier = modifier.background(fadeColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The backdrop covers the right 68% of the screen, either at full height
        // or at the given height.
        val bannerModifier = if (fullWidth) {
            Modifier
                .align(Alignment.TopEnd)
                .fillMaxWidth(0.68f)
                .fillMaxHeight()
        } else {
            // Both branches anchor to TopEnd. The same modifier is reused for the image and both
            // overlays, so the gradients cover exactly the image area.
            Modifier
                .align(Alignment.TopEnd)
                .fillMaxWidth(0.68f)
                .height(height.dp)
        }

        // The title string is loaded as the image URL. The decode request is always 960 wide by
        // the height parameter, even in full-height mode, and FillHeight then scales the result to
        // the banner.
        NetworkImage(
            url = title,
            name = null,
            modifier = bannerModifier,
            width = 960f,
            height = height,
            contentScale = ContentScale.FillHeight,
            alignment = Alignment.TopCenter
        )

        // Fade the left edge of the image into the background.
        Box(
            modifier = bannerModifier
                .background(
                    brush = Brush.horizontalGradient(
                        colorStops = arrayOf(
                            0f to fadeColor,
                            0.18f to fadeColor.copy(alpha = 0.86f),
                            0.42f to fadeColor.copy(alpha = 0.46f),
                            0.72f to fadeColor.copy(alpha = 0.18f),
                            1f to Color.Transparent
                        )
                    )
                )
        )

        // Fade the bottom edge of the image into the background.
        Box(
            modifier = bannerModifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            fadeColor.copy(alpha = 0.22f),
                            fadeColor
                        )
                    )
                )
        )
    }
}
