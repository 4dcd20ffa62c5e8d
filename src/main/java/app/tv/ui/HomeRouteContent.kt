/*
 * Builds two composable lambdas: one draws a single video grid cell, and the other fills a
 * navigation destination with HomeScreen. A grid cell reads its video by index and its progress
 * from a map keyed by slug. It also takes focus requesters for the first cell and for a pending
 * restore index. The destination lambda remembers its navigation actions and reads two State
 * values, so a change to either recomposes the screen.
 */
package app.tv.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.cache.WatchRepository
import app.home.HomeScreen
import app.nav.NavCallback as NavControllerAction
import app.nav.NavItem
import app.nav.NavigationAction as NavControllerCallback
import app.nav.PlayerLauncher as RepositoryNavAction
import app.nav.selectedNavKey
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the cell lambda for a lazy grid. Progress is null when the slug is missing from
 * sharedMap, and an index outside items makes the list lookup throw.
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
        // Index 0 gets selected only when it is non-null. If the restore index is also 0, the cell
        // carries both requesters. With a restore index of 2, only cell 2 gets selectedFocus.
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
        // per index, so each cell reports its own index to onItemKey (on D-pad up, not consumed).
        val handler = remember(onItemKey, index) { upKeyHandler({ onItemKey(it); false }, index) }
        // Preview handling sees the key before the card and its children do.
        keyModifier = keyModifier.onPreviewKeyEvent(handler)
    }
    val cardModifier = focusModifier.then(keyModifier)
    val onClick = remember(onSelect, video) { { onSelect(video) } }
    VideoCard(video, onClick, cardModifier, progress, showTitle = true)
}

/**
 * Returns the content for a navigation host destination, and the back stack entry is ignored. Each
 * action is remembered, so it is rebuilt only when its keys change.
 */
internal fun HomeRouteContent(
    route: String,
    startRoute: String,
    routes: List<NavItem>,
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    repository: WatchRepository,
    itemsState: State<List<WatchEntry>>,
    sharedState: MutableState<Map<String, Float>>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val path = selectedNavKey("home", routes)
    val firstNavAction = remember(navController, routes) { NavControllerAction(navController, 0, routes) }
    val secondNavAction = remember(navController) { NavControllerAction(navController, 1) }
    val repositoryAction = remember(coroutineScope, repository, navController) {
        // Rebuilt whenever the coroutine scope, repository or controller changes. The other
        // actions depend on the controller alone, and the first also on routes.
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
        progress
    )
}
