/*
 * Renders a row of two equal-width danger cards: one clears every cache bucket, the other closes
 * the app. It reads the current SettingsUiState from the given State and sums the api, image and
 * temp byte counts to make the size label. The clear card is disabled while any clear is running
 * or there is nothing to clear. Click handlers are remembered, so recomposition reuses the same
 * lambdas.
 */
package app.cache2

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cache.CacheMode
import app.cache.CacheUtils
import app.tv.ui.theme.ContentAlignments

class CacheSettingsItem(
    val viewModel: CacheViewModel,
    val context: Context,
    val cacheState: State<SettingsUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Reading value during composition subscribes this item, so every new state snapshot
        // recomposes it.
        val state = cacheState.value
        val totalSize = CacheUtils.formatSize(state.cache.apiBytes + state.cache.imageBytes + state.cache.tempBytes)
        // Only a running ALL clear changes the label; clearing another mode keeps the normal text,
        // but the card is still disabled below.
        val subtitle = if (state.clearingTarget == CacheMode.ALL) "Đang xóa..." else "Xóa tất cả cache"
        // For example, api 0 plus image 0 plus temp 0 leaves the card disabled even when no clear
        // is running.
        val enabled = state.clearingTarget == null && (state.cache.apiBytes + state.cache.imageBytes + state.cache.tempBytes) > 0L
        // Keyed on viewModel and context, so the handler is rebuilt only when either one changes.
        val clickCache = remember(viewModel, context) { CacheActionLambda(viewModel, context, 4) }
        // Exit (SwitchRunnable kind 1): a context that is not an Activity is left alone.
        val clickExit: () -> Unit = remember(context) { { (context as? Activity)?.finishAffinity() } }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ContentAlignments.ScreenPadding),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both cards use weight 1f, so they split the row width evenly.
            SettingsActionCard(
                title = "Xóa toàn bộ cache",
                subtitle = "Cache API + ảnh + file tạm",
                sizeText = totalSize,
                buttonText = subtitle,
                enabled = enabled,
                isDanger = true,
                clickPrimary = clickCache,
                onSecondary = null,
                modifier = Modifier.weight(1f)
            )
            SettingsActionCard(
                title = "Thoát ứng dụng",
                subtitle = "Đóng hoàn toàn ứng dụng",
                sizeText = "",
                buttonText = "Thoát",
                enabled = true,
                isDanger = true,
                clickPrimary = clickExit,
                onSecondary = null,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
