/*
 * Builds the settings screen as one lazy list. PageHost gives LazyColumn a CacheScreenContent,
 * which is itself a LazyListScope lambda, and every row reads SettingsUiState through the shared
 * State, so sizes, clearing flags and the message update on recomposition. Each action row's
 * position (0 to 3) does three jobs: it picks the byte count, it decides whether the row shows as
 * running, and it becomes the kind of the CacheActionLambda that calls CacheViewModel. So the row
 * list, the byte list and the order of CacheMode have to stay in step. SettingsActionRow draws one
 * row and scrolls its button into view when the button gets focus.
 */
package app.cache2

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.cache.CacheMode
import app.cache.CacheUtils
import app.text.buildAnnotatedText
import app.tv.ui.NavTab
import app.tv.ui.TopBar
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.AppDimens
import app.tv.ui.theme.ContentAlignments
import app.tv.ui.theme.ContentPaddings
import app.tv.ui.theme.Dimens
import kotlinx.coroutines.launch

/** The settings list; it ends 56 + 24 below its last item. */
@Composable
fun PageHost(
    scrollState: LazyListState,
    title: String,
    subtitle: String,
    items: List<NavTab>,
    path: String,
    onClick: (String) -> Unit,
    state: State<SettingsUiState>,
    onRefresh: () -> Unit,
    viewModel: CacheViewModel,
    context: Context,
    label: String?,
) {
    // The bottom padding keeps the last card clear of the compact nav bar. CacheScreenContent is
    // passed as the content lambda itself, and onRefresh becomes its callback.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = scrollState,
        contentPadding = PaddingValues(bottom = Dimens.navBarHeightCompact + 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = CacheScreenContent(label, title, subtitle, items, path, onClick, state, onRefresh, viewModel, context),
    )
}

/**
 * The rows of the settings page: the site's top bar, the version, the cache and download cards,
 * one action row per area, the clear-all and exit cards, the result of the last action and the
 * About text. Up from the first action row scrolls back to the top bar ([callback]).
 */
class CacheScreenContent(
    val label: String?,
    val title: String,
    val subtitle: String,
    val items: List<NavTab>,
    val path: String,
    val onClick: (String) -> Unit,
    val state: State<SettingsUiState>,
    val callback: () -> Unit,
    val viewModel: CacheViewModel,
    val context: Context,
) : (LazyListScope) -> Unit {
    /**
     * Items are added in a fixed order, and that order is the focus order down the list. The
     * message item and the About item are added only when their values are present.
     */
    override fun invoke(scope: LazyListScope) = with(scope) {
        // One modifier is shared by every card, so all cards get the same width and side padding.
        val card = Modifier.fillMaxWidth().padding(horizontal = ContentAlignments.ScreenPadding)
        item { TopBar(title, subtitle, items, path, onClick) }
        item {
            SettingsCardContainer(card) {
                SettingsRow("Phiên bản ứng dụng", "${state.value.versionName} (${state.value.versionCode})")
            }
        }
        item { SettingsCardContainer(card) { CacheInfoContent(state) } }
        item { SettingsCardContainer(card) { DownloadStatsContent(state) } }
        // Each entry is title, subtitle and button label. Its index in this list is the kind used
        // below, so reordering the list changes which bytes, which flag and which action a row
        // gets.
        val rows = listOf(
            listOf("Cache API", "Dữ liệu đã tải từ máy chủ", "Xóa cache API"),
            listOf("Cache ảnh", "Ảnh poster và ảnh nền", "Xóa cache ảnh"),
            listOf("File tạm", "Bản cập nhật đã tải", "Xóa file tạm"),
            listOf("Video đã tải", "Toàn bộ video tải xuống", "Xóa video"),
        )
        rows.forEachIndexed { kind, (rowTitle, rowSubtitle, actionLabel) ->
            item {
                val ui = state.value
                // The index picks the matching count: 0 is API, 1 is images, 2 is temp and 3 is
                // the downloads folder. The list is built afresh for each row and only one value
                // is used.
                val bytes = listOf(ui.cache.apiBytes, ui.cache.imageBytes, ui.cache.tempBytes, ui.downloadsDirBytes)[kind]
                // The downloads row has its own flag. The other rows compare clearingTarget's
                // ordinal with their index: IMGS has ordinal 1, so only row 1 reads "Đang xóa...".
                // ALL has ordinal 3 and goes to the downloads row's branch, so it marks none of
                // rows 0 to 2 as running.
                val running = if (kind == 3) ui.clearingDownloads else ui.clearingTarget?.ordinal == kind
                SettingsCardContainer(card, enabled = running) {
                    // Every button is disabled while any clear is running, whether it is a cache
                    // area or the downloads. This keeps two clears from being started at once from
                    // this screen.
                    SettingsActionRow(
                        title = rowTitle,
                        subtitle = rowSubtitle,
                        value = CacheUtils.formatSize(bytes),
                        actionLabel = if (running) "Đang xóa..." else actionLabel,
                        enabled = ui.clearingTarget == null && !ui.clearingDownloads,
                        selected = running,
                        onClick = CacheActionLambda(viewModel, context, kind),
                        onKeyAction = if (kind == 0) callback else ({}),
                    )
                }
            }
        }
        // The item object is built and invoked at once with this item's scope, inside a single
        // list item.
        item { CacheSettingsItem(viewModel, context, state)(this) }
        // There is no message item when message is null, so a new message inserts a row above the
        // About card.
        state.value.message?.let { message -> item { SettingsMessage(state, message) } }
        // A null or blank label drops the About card entirely.
        if (!label.isNullOrBlank()) item { SettingsCardContainer(card) { AboutAppContent(label) } }
    }
}

/** Kinds 0-2 clear one cache area (API, IMGS, TEMP), 3 deletes the downloaded videos, 4 clears all. */
class CacheActionLambda(val viewModel: CacheViewModel, val context: Context, val kind: Int) : () -> Unit {
    /**
     * Kinds 0 to 2 index CacheMode.entries directly, which relies on the enum order: 1 gives IMGS.
     * Kinds 3 and 4 are matched first, so entries[3] (ALL) is only reached through 4. Any kind
     * above 4 would index past the four entries and throw.
     */
    override fun invoke() = when (kind) {
        3 -> viewModel.clearVideos(context)
        4 -> viewModel.clearCache(context, CacheMode.ALL)
        else -> viewModel.clearCache(context, CacheMode.entries[kind])
    }
}

/** A header row (title and total size) over one size per cache area. */
@Composable
fun CacheInfoContent(state: State<SettingsUiState>) {
    // The header row comes first, with the per-area sizes under it.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text("Cache hệ thống", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            val cache = state.value.cache
            // The total is the sum of the three byte counts, e.g. 1024 + 2048 + 0 = 3072.
            Text(
                CacheUtils.formatSize(cache.apiBytes + cache.imageBytes + cache.tempBytes),
                color = AppColors.accent,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // The three sizes sit side by side with 20 dp gaps, in the same order as the action rows
        // below.
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(20.dp), Alignment.Top) {
            SettingsRow("API", CacheUtils.formatSize(state.value.cache.apiBytes))
            SettingsRow("Ảnh", CacheUtils.formatSize(state.value.cache.imageBytes))
            SettingsRow("Tạm", CacheUtils.formatSize(state.value.cache.tempBytes))
        }
    }
}

/** The downloads card: total size of the downloads folder, completed count and the folder. */
@Composable
fun DownloadStatsContent(state: State<SettingsUiState>) {
    // This card is laid out like the cache card, so the two look alike.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text("Video tải xuống", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(
                CacheUtils.formatSize(state.value.downloadsDirBytes),
                color = AppColors.accent,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(20.dp), Alignment.Top) {
            // The count is appended as it stands, so 3 shows "3 video".
            SettingsRow("Số video", "${state.value.downloadCount} video")
            // The folder label is fixed text. It names the same "downloads" directory under
            // external files that downloadsDirBytes measures.
            SettingsRow("Thư mục", "downloads/")
        }
    }
}

/**
 * A title, a subtitle and an optional value over an action button. The button scrolls itself
 * into view when it gets focus.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingsActionRow(
    title: String,
    subtitle: String,
    value: String,
    actionLabel: String,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onKeyAction: () -> Unit,
) {
    // Remembered, so the same requester stays attached to the button across recompositions.
    val requester = remember { BringIntoViewRequester() }
    // bringIntoView is a suspend call, and the focus callback cannot suspend, so it is launched in
    // this composition-bound scope.
    val scope = rememberCoroutineScope()
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
            // With weight 1 the text column takes all the width the value leaves, which pushes the
            // value to the right edge.
            Column(Modifier.weight(1f), Arrangement.spacedBy(3.dp)) {
                Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
            }
            // A blank value is left out rather than drawn as an empty text.
            if (value.isNotBlank()) {
                Text(value, color = AppColors.TextPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
            }
        }
        val shape = RoundedCornerShape(10.dp)
        Surface(
            onClick = onClick,
            modifier = Modifier
                .bringIntoViewRequester(requester)
                .onFocusChanged { if (it.isFocused) scope.launch { requester.bringIntoView() } }
                .onKeyEvent {
                    // Up runs the key action and still moves the focus.
                    if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp) onKeyAction()
                    // The handler returns false for every key, not only Up, so nothing is consumed
                    // here and focus navigation and clicks still happen.
                    false
                },
            enabled = enabled,
            shape = ClickableSurfaceDefaults.shape(shape),
            // When selected the surface is tinted with the accent instead of the plain card colour.
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (selected) AppColors.accent.copy(alpha = 0.18f) else AppColors.Surface,
                focusedContainerColor = AppColors.accent.copy(alpha = 0.28f),
                disabledContainerColor = AppColors.Surface.copy(alpha = 0.5f),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            border = ClickableSurfaceDefaults.border(focusedBorder = Border(BorderStroke(AppDimens.borderWidth, AppColors.accent))),
        ) {
            // enabled is passed on as well, so the label dims in step with the disabled Surface.
            ActionButtonContent(actionLabel, enabled)
        }
    }
}

/** The button label, dimmed while the button is disabled. */
@Composable
fun ActionButtonContent(actionLabel: String, enabled: Boolean) {
    // The padding gives the button its size, because the Surface has no size of its own.
    Text(
        actionLabel,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = if (enabled) AppColors.TextPrimary else AppColors.textMuted,
        fontWeight = FontWeight.Medium,
    )
}

/** The "About app" card with the manifest's description. */
@Composable
fun AboutAppContent(message: String) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        Text("Giới thiệu ứng dụng", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(buildAnnotatedText(message, 14.sp), color = AppColors.TextSecondary, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The result of the last action (app/detail ListItemContent's settings mode): error or info colour
 * for the fill at 0.12 alpha, the border at 0.35 and the text.
 */
@Composable
fun SettingsMessage(state: State<SettingsUiState>, message: String) {
    // One colour drives the fill, the border and the text, so an error message and an info message
    // differ only in hue.
    val color = if (state.value.messageIsError) ContentPaddings.errorColor else ContentPaddings.infoColor
    val shape = RoundedCornerShape(10.dp)
    // The modifier order matters here. Clip comes before the background so the fill follows the
    // rounded shape, and the border uses the same shape. The last padding (16 dp horizontal, 10 dp
    // vertical) insets the text inside the border.
    Box(
        Modifier.fillMaxWidth().padding(horizontal = ContentAlignments.horizontalPadding).clip(shape)
            .background(color.copy(alpha = 0.12f)).border(1.dp, color.copy(alpha = 0.35f), shape).padding(16.dp, 10.dp),
    ) {
        Text(message, color = color, style = MaterialTheme.typography.bodyMedium)
    }
}
