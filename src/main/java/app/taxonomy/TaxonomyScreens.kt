package app.taxonomy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewmodel.compose.viewModel
import app.taxonomy.browse.TaxonomyBrowseViewModel
import app.taxonomy.browse.VideoDetailContent
import app.taxonomy.browse.deferredAction
import app.taxonomy.browse.removeItem
import app.tv.ui.NavTab
import app.tv.ui.theme.TvBackground
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * Taxonomy browse for one taxonomy type: its view model and the remembered states and focus
 * requesters that [VideoDetailContent] draws with. The title is the selected nav tab's label. The
 * "Quốc gia" filter shows on every type but country.
 */
@Composable
fun TaxonomyScreen(
    taxonomyType: String,
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    onVideoClick: (String) -> Unit,
    extras: Map<*, *> = emptyMap<String, String>(),
    viewModel: TaxonomyBrowseViewModel = viewModel(key = "browse-$taxonomyType") { TaxonomyBrowseViewModel(taxonomyType) },
) {
    val uiState = viewModel.uiState.collectAsState()
    val loadMoreAnchor = remember { mutableStateOf(-1) }
    val pendingFocusIndex = remember { mutableStateOf<Int?>(null) }
    // Once the next page has arrived, focus moves to its first video, at the index recorded before
    // the request.
    LaunchedEffect(uiState.value.videos.size) {
        val anchor = loadMoreAnchor.value
        if (anchor in 0 until uiState.value.videos.size) {
            pendingFocusIndex.value = anchor
            loadMoreAnchor.value = -1
        }
    }
    val tabRowState = rememberLazyListState()
    val tabRowFocused = remember { mutableStateOf(false) }
    val tabsFocus = remember { FocusRequester() }
    // A selected tab that changes while the row is not focused is scrolled into view; while the row
    // is focused, focus follows the selected tab a frame later.
    val selectedTab = uiState.value.taxonomies.indexOfFirst { it.id == uiState.value.selected?.id }
    LaunchedEffect(selectedTab) {
        removeItem(selectedTab, tabRowState, tabRowFocused)
        deferredAction(tabRowFocused, tabsFocus)
    }
    VideoDetailContent(
        modifier = Modifier.fillMaxSize().background(TvBackground),
        featuredVideo = remember { mutableStateOf<VideoItem?>(null) },
        topBarTitle = siteName,
        topBarSubtitle = logoUrl,
        topBarItems = navTabs,
        selectedTopBarKey = selectedNavKey,
        onTopBarSelect = onSelectTab,
        topBarFocus = remember { FocusRequester() },
        tabsFocus = tabsFocus,
        title = navTabs.firstOrNull { it.route == selectedNavKey }?.label ?: taxonomyType,
        tabRowState = tabRowState,
        isHome = taxonomyType != "country",
        viewModel = viewModel,
        countryFocus = remember { FocusRequester() },
        uiState = uiState,
        tabRowFocused = tabRowFocused,
        focusedTab = remember { mutableStateOf(0) },
        onVideoClick = { onVideoClick(it.slug) },
        listFocus = remember { FocusRequester() },
        loadMoreAnchor = loadMoreAnchor,
        pendingFocusIndex = pendingFocusIndex,
    )
}
