package app.hot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewmodel.compose.viewModel
import app.nav.NavItem
import app.tv.ui.theme.ContentPaddings
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * The Hot route ("Xem nhiều tuần này"): HotScreenContent over the full screen. A click hands the
 * video's slug to onVideoClick; extras is accepted but not read.
 */
@Composable
fun HotScreen(
    title: String,
    subtitle: String,
    items: List<NavItem>,
    selectedPath: String,
    onNavigate: (String) -> Unit,
    onVideoClick: (String) -> Unit,
    extras: Map<*, *>?,
    viewModel: HotViewModel? = null,
) {
    val hotViewModel = viewModel ?: viewModel<HotViewModel>()
    val uiState = hotViewModel.uiState.collectAsState()
    val selectedVideo = remember { mutableStateOf<VideoItem?>(null) }
    val topBarFocusRequester = remember { FocusRequester() }
    val listFocusRequester = remember { FocusRequester() }
    // The selected tab takes focus on launch (the top bar's focusFirstItemOnLaunch).
    LaunchedEffect(Unit) { runCatching { topBarFocusRequester.requestFocus() } }
    BoxWithConstraints(Modifier.fillMaxSize().background(ContentPaddings.background)) {
        HotScreenContent(
            selectedVideo,
            title,
            subtitle,
            items,
            selectedPath,
            onNavigate,
            topBarFocusRequester,
            listFocusRequester,
            hotViewModel,
            uiState,
            { video -> onVideoClick(video.slug) },
        )
    }
}
