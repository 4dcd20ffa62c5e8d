package app.tv.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.cache.WatchRepository
import app.home.HomeScreen
import app.tv.ui.nav.NavControllerAction
import app.tv.ui.nav.NavControllerCallback
import app.nav.NavItem
import app.tv.ui.nav.RepositoryNavAction
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.CoroutineScope

/**
 * Progress is looked up by slug and is null for videos missing from sharedMap.
 */
internal fun VideoGridItemContent(
    items: List<VideoItem>,
    sharedMap: Map<String, Float>,
    selected: FocusRequester?,
    selectedFocus: FocusRequester,
    onNavigateOut: (() -> Unit)?,
    onItemKey: (Int) -> Unit,
    onSelect: (VideoItem) -> Unit,
    selectedIndexState: MutableState<Int?>
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val video = items[index]
    val progress = sharedMap[video.slug]
    val firstModifier = if (index == 0 && selected != null) {
        // Cell 0 takes selected so focus can enter the grid. The cell matching the pending restore
        // index also takes selectedFocus, so cell 0 may carry both requesters.
        Modifier.focusRequester(selected)
    } else {
        Modifier
    }
    val restoreIndex = selectedIndexState.value
    val focusModifier = firstModifier.then(
        if (restoreIndex == null || index != restoreIndex) Modifier else Modifier.focusRequester(selectedFocus)
    )
    var keyModifier: Modifier = Modifier
    if (onNavigateOut != null) {
        // Key handling is installed only when onNavigateOut is non-null. The handler is remembered
        // per index, so each cell reports its own index to onItemKey.
        val handler = remember(onItemKey, index) { IndexedHandler(onItemKey, index, 1) }
        keyModifier = G0.c_2.f(keyModifier, handler)
    }
    val cardModifier = focusModifier.then(keyModifier)
    val onClick = remember(onSelect, video) { { onSelect(video) } }
    VideoCard(video, onClick, cardModifier, progress, showTitle = true)
}

/**
 * Reads itemsState and sharedState inside the lambda, so a change to either recomposes the home
 * screen. Actions are remembered per navController and are rebuilt only when their inputs change.
 */
internal fun HomeRouteContent(
    route: String,
    startRoute: String,
    routes: List<NavItem>,
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    repository: WatchRepository,
    itemsState: MutableState<List<VideoItem>>,
    sharedState: MutableState<Map<String, Float>>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val path = android.support.v4.media.session.h_2.C("home", routes)
    val firstNavAction = remember(navController) { NavControllerAction(navController, 0) }
    val secondNavAction = remember(navController) { NavControllerAction(navController, 1) }
    val repositoryAction = remember(coroutineScope, repository, navController) {
        // Rebuilt whenever the scope, repository or controller changes.
        RepositoryNavAction(coroutineScope, repository, navController)
    }
    val thirdNavAction = remember(navController) { NavControllerAction(navController, 2) }
    val items = itemsState.value
    val navCallback = remember(navController) { NavControllerCallback(navController, 0) }
    val progress = sharedState.value
    HomeScreen(
        route,
        startRoute,
        routes,
        path,
        firstNavAction,
        secondNavAction,
        repositoryAction,
        thirdNavAction,
        items,
        navCallback,
        progress,
        null
    )
}
