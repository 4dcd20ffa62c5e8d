package app.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Density
import app.compose.state.VideoListViewModel
import app.compose.state.loadMore
import app.compose.state.loadTitle
import app.tv.ui.ConnectionErrorScreen
import app.tv.ui.ShowVideoGrid
import app.tv.ui.SplashScreen
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.ScreenHorizontalPadding
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.launch

/**
 * The list screen's title and paged poster grid: loading, error and retry states, the next page
 * once the grid's end is shown, and up from the first row back to the filter rows. The grid keeps
 * and restores its own focus, so the screen's focus bookkeeping (focusedVideo, pendingFocusVideo,
 * density) is not read here.
 */
@Composable
fun VideoListContent(
    viewModel: VideoListViewModel,
    onVideoClick: (String) -> Unit,
    modifier: Modifier,
    isShortMode: Boolean,
    focusedVideo: VideoItem?,
    onVideoFocused: (VideoItem) -> Unit,
    pendingFocusVideo: VideoItem?,
    onPendingFocusIndex: (Int) -> Unit,
    shortFilterFocusRequester: FocusRequester,
    upFocusRequester: FocusRequester,
    focusRequester: FocusRequester,
    density: Density,
) {
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    Column(modifier) {
        Text(
            uiState.title,
            Modifier.padding(horizontal = ScreenHorizontalPadding),
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        val error = uiState.error
        when {
            // Retry resolves the title again, then reloads page 1.
            uiState.videos.isEmpty() && error != null && uiState.networkError ->
                ConnectionErrorScreen({ scope.launch { loadTitle(viewModel) } }, focusRequester = focusRequester)
            uiState.videos.isEmpty() && error != null ->
                Text(error, Modifier.padding(horizontal = ScreenHorizontalPadding), color = AppColors.error)
            uiState.videos.isEmpty() && uiState.loading -> SplashScreen()
            else -> ShowVideoGrid(
                uiState.videos,
                { onVideoClick(it.slug) },
                emptyMap(),
                uiState.loadingMore,
                uiState.hasMore,
                0,
                0,
                onLoadMore = { scope.launch { loadMore(viewModel, uiState) } },
                header = null,
                // In short mode no row sits between the filter bar and the grid: the short filter
                // requester is the grid's first card, and up moves to the row above.
                onMoveUp = { if (isShortMode) focusManager.moveFocus(FocusDirection.Up) else upFocusRequester.requestFocus() },
                firstItemFocusRequester = if (isShortMode) shortFilterFocusRequester else focusRequester,
            )
        }
    }
}
