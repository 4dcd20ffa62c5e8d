package app.tv.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.tv.ui.theme.Accent
import app.tv.ui.theme.BorderWidth
import app.tv.ui.theme.ChipCompactPadding
import app.tv.ui.theme.FocusedBorderWidth
import app.tv.ui.theme.ListHorizontalPadding
import app.tv.ui.theme.SurfaceActive
import app.tv.ui.theme.SurfaceBorder
import app.tv.ui.theme.SurfaceCard
import app.tv.ui.theme.SurfaceElevated
import app.tv.ui.theme.TextPrimary
import app.tv.ui.theme.TextSecondary
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredDetailMeta
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta

/**
 * The texts are emitted without a container of their own, so the caller's surrounding layout
 * places them.
 */
@Composable
fun VideoDetailsHeader(item: VideoItem, subtitle: String) {
    Text(
        text = subtitle,
        color = Accent,
        style = MaterialTheme.typography.labelLarge
    )

    Text(
        text = item.title,
        style = MaterialTheme.typography.headlineLarge,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )

    // Blank meta strings are skipped so that an empty line takes no space.
    val primaryMeta = item.featuredPrimaryMeta()
    if (primaryMeta.isNotBlank()) {
        Text(
            text = primaryMeta,
            style = MaterialTheme.typography.labelLarge
        )
    }

    val detailMeta = item.featuredDetailMeta()
    if (detailMeta.isNotBlank()) {
        Text(
            text = detailMeta,
            color = TextSecondary,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }

    // A null or blank description is dropped; otherwise it is cut to two lines.
    item.description
        ?.takeIf { text -> text.isNotBlank() }
        ?.let { description ->
            Text(
                text = description,
                color = TextSecondary,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

}

@Composable
fun EpisodeSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "Nhập số tập...",
    leadingContent: FocusRequester?,
    trailingContent: FocusRequester,
    extraContent: FocusRequester,
    onClear: () -> Unit
) {
    val isFocused = remember { mutableStateOf(false) }
    // The field has no built-in decoration, so focus is tracked here to widen the border from 1dp
    // to 2dp and switch it to the accent colour.
    val borderDp = if (isFocused.value) 2.dp else 1.dp
    val borderColor = if (isFocused.value) Accent else SurfaceBorder

    // Border and background come before padding, so they cover the whole 180 by 48 box, while the
    // 14dp inset applies to the text only.
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        singleLine = true,
        textStyle = MaterialTheme.typography.labelLarge.copy(color = TextPrimary),
        cursorBrush = SolidColor(Accent),
        modifier = modifier
            .height(48.dp)
            .width(180.dp)
            .then(if (leadingContent != null) Modifier.focusRequester(leadingContent) else Modifier)
            .onFocusChanged { fs -> isFocused.value = fs.isFocused }
            .onKeyEvent { kev ->
                if (kev.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only key-down events are handled, so each press acts once and the matching
                // key-up passes through. Returning true consumes the press, so the default focus
                // search does not also move focus.
                when (kev.key) {
                    // Up and Down jump straight to the given requesters instead of the nearest
                    // neighbour on screen. Both requesters must be attached to a composed node
                    // before a press, or requestFocus fails.
                    Key.DirectionUp -> {
                        trailingContent.requestFocus()
                        true
                    }
                    Key.DirectionDown -> {
                        extraContent.requestFocus()
                        true
                    }
                    // Back is consumed here and only calls onClear, so parent key handlers do not
                    // see it while the field has focus.
                    Key.Back -> {
                        onClear()
                        true
                    }
                    else -> false
                }
            }
            .border(
                width = borderDp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .background(SurfaceElevated, RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp)
            .focusable(),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The hint shows only for an empty string; a query of just spaces hides it.
                if (query.isEmpty()) {
                    Text(
                        text = hint,
                        color = TextSecondary,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                innerTextField()
            }
        }
    )
}

@Composable
fun ActionChip(
    label: String,
    isActive: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    isCompact: Boolean = false,
    subtitle: String? = null
) {
    val horizontalPadding = if (isCompact) ChipCompactPadding else 16.dp
    // focusedScale of 1 stops the chip from growing on focus, so focus shows only through the
    // container colour. isCompact changes padding, corner radius, spacing and text style together.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(if (isCompact) 6.dp else 8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isActive) SurfaceActive else SurfaceCard,
            focusedContainerColor = Accent.copy(alpha = 0.3f)
        ),
        border = defaultBorder(),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(if (isCompact) 4.dp else 6.dp),
            modifier = Modifier.padding(
                horizontal = horizontalPadding,
                vertical = if (isCompact) 6.dp else 8.dp
            )
        ) {
            Text(
                text = label,
                style = if (isCompact) MaterialTheme.typography.labelMedium else MaterialTheme.typography.labelLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The subtitle is skipped when null or blank, leaving the label alone in the row.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    style = if (isCompact) MaterialTheme.typography.labelSmall else MaterialTheme.typography.labelMedium,
                    color = TextSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Composable
fun EpisodePickerSheet(
    episodes: List<VideoItem>,
    onSelectEpisode: (VideoItem) -> Unit,
    onDismiss: () -> Unit,
    selectedIndices: Set<Int>,
    modifier: Modifier = Modifier
) {
    // The scrim fills the whole area and centres the sheet, which takes 55% of the width.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.75f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.55f)
                .background(SurfaceElevated, RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Chọn tập để tải xuống",
                    style = MaterialTheme.typography.titleMedium
                )
                ActionButton("Đóng", onDismiss)
            }

            LazyColumn(
                contentPadding = PaddingValues(horizontal = ListHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // selectedIndices holds positions in episodes, not episode identities, so the
                // marks follow list order. Reordering or filtering episodes without remapping the
                // set moves the checkmarks to other entries.
                items(count = episodes.size) { index ->
                    val episode = episodes[index]
                    val isDownloaded = index in selectedIndices
                    // A marked episode is still clickable and gives the same onSelectEpisode call;
                    // the caller decides what a repeat pick means.
                    Surface(
                        onClick = {
                            onSelectEpisode(episode)
                        },
                        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = if (isDownloaded) SurfaceElevated else SurfaceCard,
                            contentColor = TextPrimary
                        ),
                        border = ClickableSurfaceDefaults.border(
                            border = Border(BorderStroke(1.dp, if (isDownloaded) SurfaceBorder.copy(alpha = 0.5f) else SurfaceBorder.copy(alpha = 0.2f))),
                            focusedBorder = Border(BorderStroke(1.dp, Accent))
                        ),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
                        ) {
                            if (isDownloaded) {
                                Icon(
                                    imageVector = Icons.Default.CheckCircle,
                                    contentDescription = "Downloaded",
                                    tint = Color(0xFF66BB6A),
                                    modifier = Modifier.size(18.dp)
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.Default.PlayArrow,
                                    contentDescription = "Available",
                                    tint = TextSecondary,
                                    modifier = Modifier.size(18.dp)
                                )
                            }
                            Text(
                                text = episode.title,
                                color = if (isDownloaded) TextPrimary else TextSecondary,
                                style = MaterialTheme.typography.labelLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun DownloadStatusChip(
    status: String?,
    progress: Int,
    isDownloaded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    localSourceCount: Int = 0,
    totalSourceCount: Int = 0
) {
    // This colour drives only the outer resting border. The dot and label use
    // buttonStyle.borderColor, so the two can differ for the same status, as they do for "paused".
    val buttonBorderColor = when (status) {
        "completed" -> Color(0xFF10B981)
        "downloading" -> Color(0xFFF59E0B)
        "paused" -> Color(0xFFF59E0B)
        "error" -> Color(0xFFEF4444)
        else -> SurfaceBorder
    }
    // The style is cached on all five inputs it reads, so a change in any of them rebuilds it. A
    // new value read in the branches below must also be added to these keys, or the label will go
    // stale.
    val buttonStyle = remember(status, progress, isDownloaded, localSourceCount, totalSourceCount) {
        // Counts appear only for multi-source items: totalSourceCount 3 with localSourceCount 1
        // reads "Đã tải 1/3 tập", while 1 or fewer sources give plain "Đã tải".
        val completedLabel =
            if (totalSourceCount > 1) "Đã tải $localSourceCount/$totalSourceCount tập" else "Đã tải"
        // Branch order matters. When isDownloaded is false the chip always reads "Tải xuống",
        // whatever status says, so status only counts for items marked as downloaded. Status is
        // matched exactly and case-sensitively; null or any other string falls to the last branch.
        // That branch shows counts only when at least one source is local, e.g. "Đã tải 2/5 tập";
        // otherwise it reads "Tải xuống".
        when {
            !isDownloaded -> DownloadButtonStyle(
                label = "Tải xuống",
                containerColor = SurfaceCard.copy(alpha = 0.2f),
                contentColor = SurfaceCard.copy(alpha = 0.35f),
                borderColor = TextSecondary
            )
            // progress is inserted as given, with no clamping: 42 shows "Đang tải 42%", and a
            // value outside 0..100 is shown unchanged.
            status == "downloading" -> DownloadButtonStyle(
                label = "Đang tải $progress%",
                containerColor = Color(0xFF92400E).copy(alpha = 0.35f),
                contentColor = Color(0xFFF59E0B).copy(alpha = 0.4f),
                borderColor = Color(0xFFF59E0B)
            )
            status == "completed" -> DownloadButtonStyle(
                label = completedLabel,
                containerColor = Color(0xFF065F46).copy(alpha = 0.35f),
                contentColor = Color(0xFF10B981).copy(alpha = 0.4f),
                borderColor = Color(0xFF10B981)
            )
            status == "paused" -> DownloadButtonStyle(
                label = "Tạm dừng $progress%",
                containerColor = Color(0xFF92400E).copy(alpha = 0.25f),
                contentColor = Color(0xFFF59E0B).copy(alpha = 0.35f),
                borderColor = Color(0xFFFBBF24)
            )
            status == "error" -> DownloadButtonStyle(
                label = "Lỗi tải",
                containerColor = Color(0xFF991B1B).copy(alpha = 0.35f),
                contentColor = Color(0xFFEF4444).copy(alpha = 0.4f),
                borderColor = Color(0xFFEF4444)
            )
            status == "pending" -> DownloadButtonStyle(
                label = "Chờ tải...",
                containerColor = SurfaceCard.copy(alpha = 0.35f),
                contentColor = Accent.copy(alpha = 0.28f),
                borderColor = Accent
            )
            else -> DownloadButtonStyle(
                label = if (totalSourceCount > 1 && localSourceCount > 0) "Đã tải $localSourceCount/$totalSourceCount tập" else "Tải xuống",
                containerColor = SurfaceCard.copy(alpha = 0.35f),
                contentColor = Accent.copy(alpha = 0.28f),
                borderColor = Accent
            )
        }
    }

    // The style's contentColor is passed as the focused container colour, not as a text colour;
    // the text and dot take borderColor instead.
    Surface(
        onClick = onClick,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(24.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = buttonStyle.containerColor,
            focusedContainerColor = buttonStyle.contentColor
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(BorderWidth, buttonBorderColor)),
            focusedBorder = Border(BorderStroke(FocusedBorderWidth, Accent))
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)
        ) {
            // RoundedCornerShape(50) is a percentage, so the 8dp square is drawn as a circle.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(RoundedCornerShape(50))
                    .background(buttonStyle.borderColor)
            )
            Text(
                text = buttonStyle.label,
                color = buttonStyle.borderColor,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
