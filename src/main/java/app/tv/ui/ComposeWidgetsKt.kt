package app.tv.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens
import com.velbevo.tvbox.data.dto.VideoItem

internal val DEFAULT_SURFACE_COLOR = Color(0xFFF5C518)
const val ROW_SPACING = 0

@Composable
internal fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Tìm tên diễn viên, đạo diễn...",
    width: Dp? = null,
    focusLeft: FocusRequester? = null,
    focusRight: FocusRequester? = null,
    focusDown: FocusRequester? = null,
) {
    val focusState = remember { mutableStateOf(false) }
    val borderColor = if (focusState.value) AppColors.Accent else AppColors.Outline
    val borderWidth = if (focusState.value) 2.dp else 1.dp
    val border = BorderStroke(borderWidth, borderColor)
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier
            .height(24.dp)
            .then(if (width != null) Modifier.width(width) else Modifier)
            .then(if (focusLeft != null) Modifier.focusRequester(focusLeft) else Modifier)
            .focusProperties {
                if (focusRight != null) right = focusRight
                if (focusDown != null) down = focusDown
            }
            .onFocusChanged { focusState.value = it.isFocused }
            .border(border, RoundedCornerShape(6.dp))
            .background(AppColors.Surface, RoundedCornerShape(6.dp))
            .padding(horizontal = 14.dp)
            .focusable(),
        textStyle = MaterialTheme.typography.bodyMedium.copy(color = AppColors.TextPrimary),
        singleLine = true,
        cursorBrush = SolidColor(AppColors.Accent),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The placeholder shares the Box with the inner text field and shows only while
                // query is empty, so it disappears on the first typed character.
                if (query.isEmpty()) {
                    Text(text = placeholder, color = AppColors.TextSecondary)
                }
                innerTextField()
            }
        },
    )
}

@Composable
internal fun SectionTitle(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    paddings: Dp,
    shape: Dp,
) {
    NetworkImage(title, subtitle, modifier, paddings, shape)
}

@Composable
internal fun VideoCard(
    video: VideoItem,
    onClick: () -> Unit,
    modifier: Modifier,
    cardWidth: Float? = null,
    subtitle: String? = null,
    isSelected: Boolean = false,
    paddings: Dp? = null,
    shape: Dp? = null,
    radius: Dp = 44.dp,
    hideDetails: Boolean = false,
) {
    // paddings sets the card width and shape sets its height; either falls back to the Dimens size
    // when null.
    val width = paddings ?: Dimens.CardWidth
    val height = shape ?: Dimens.CardHeight
    // A selected card fills the width and drops the fixed size and clip. Otherwise radius is added
    // below the image height to leave room for the text, e.g. a height of 150.dp with the default
    // 44.dp gives a 194.dp card.
    val cardModifier = if (isSelected) {
        modifier.fillMaxWidth()
    } else {
        modifier.width(width).height(height + radius).clip(RoundedCornerShape(8.dp))
    }
    val cornerShape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onClick,
        modifier = cardModifier,
        shape = ClickableSurfaceDefaults.shape(shape = cornerShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.Surface,
            focusedContainerColor = AppColors.SurfaceFocused,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(Dimens.FocusBorderWidth, AppColors.Accent)),
        ),
    ) {
        Column {
            // The image gets the same width and height as the card, so on an unselected card the
            // extra radius height is left for the text.
            NetworkImage(
                video.poster,
                video.title,
                if (isSelected) Modifier.fillMaxWidth() else Modifier,
                width,
                height,
            )
            // cardWidth is read as the progress fraction of the bar, and the bar is drawn only
            // when it is non-null. hideDetails does not hide it.
            if (cardWidth != null) {
                LinearProgressIndicator(
                    progress = { cardWidth },
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.Accent,
                )
            }
            if (!hideDetails) {
                Text(text = video.title, color = AppColors.TextPrimary, maxLines = 1)
                if (subtitle != null) {
                    Text(text = subtitle, color = AppColors.TextSecondary, maxLines = 1)
                }
            }
        }
    }
}

@Composable
internal fun TitleBlock(
    title: String,
    subtitle: String,
    style: Color,
    subtitleColor: Color,
    modifier: Modifier,
) {
    // The same 6.dp is used for the corner radius, the vertical padding and the gap between the
    // two texts.
    val padPx = 6.dp
    Row(
        modifier = modifier
            .background(style, RoundedCornerShape(padPx))
            .padding(horizontal = 10.dp, vertical = padPx),
        horizontalArrangement = Arrangement.spacedBy(padPx),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both texts use subtitleColor. style only fills the background.
        Text(
            text = title,
            color = subtitleColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.5.sp,
        )
        Text(
            text = subtitle,
            color = subtitleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Logo, progress indicator and label, centered on the whole screen.
 */
@Composable
internal fun SplashScreen(
    label: String = "Đang tải...",
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(2131361792),
                contentDescription = "Movie App",
                modifier = Modifier.size(72.dp).clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop,
            )
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppColors.Accent,
                strokeWidth = 3.dp,
            )
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth(0.8f).padding(horizontal = 24.dp),
                color = AppColors.TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
internal fun TopBar(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    modifier: Modifier = Modifier,
    focusLeft: FocusRequester? = null,
    focusRight: FocusRequester? = null,
    showSearch: Boolean = true,
    showMenu: Boolean = true,
    showAccount: Boolean = false,
) {
    showNavBar(
        siteName,
        logoUrl,
        navTabs,
        selectedNavKey,
        onSelectTab,
        modifier,
        focusLeft,
        focusRight,
        showSearch,
        showMenu,
        showAccount,
    )
}
