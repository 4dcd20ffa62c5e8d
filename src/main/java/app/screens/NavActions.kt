package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.cache.CacheUtils
import app.detail.VideoDetailScreen
import app.forceupdate.AppShellState
import app.forceupdate.UpdateViewModel
import app.nav.DelegatingAction0
import app.nav.LibraryCollector
import app.nav.ListDestinations
import app.nav.NavCallback
import app.nav.NavItem
import app.nav.NavigationAction
import app.nav.PersonDetailScreen
import app.nav.RouteContent
import app.nav.ServerSwitchAction
import app.nav.selectedNavKey
import app.playback.showPlayerScreen
import app.tv.ui.HomeRouteContent
import app.tv.ui.TopBar
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry

/**
 * The main navigation, shown by the root once the menu is loaded: the NavHost with every route the
 * destinations read, and the actions that move between them.
 */
object NavActions {
    /** Opens the item's destination above home, once (single top). */
    fun navigateTab(nav: NavController, item: NavItem) {
        nav.navigate(item.slug) {
            popUpTo("home")
            launchSingleTop = true
        }
    }

    /** The tab bar hands the item's route key (e.g. "download-7"): opens that item. */
    fun navigateTab(nav: NavController, key: String, navTabs: List<*>) {
        navTabs.filterIsInstance<NavItem>().firstOrNull { it.route == key }?.let { navigateTab(nav, it) }
    }

    fun openDetail(nav: NavController, video: VideoItem) {
        nav.navigate("detail/${video.slug}")
    }

    /** Back: the previous route, or home when nothing is below. */
    @JvmStatic
    fun navigate(nav: NavController) {
        if (nav.previousBackStackEntry != null) nav.popBackStack() else nav.navigate("home")
    }

    @JvmStatic
    @Composable
    fun navHostContent() {
        val viewModel: UpdateViewModel = viewModel()
        val shell = viewModel.uiState.collectAsState()
        val nav = rememberNavController()
        val scope = rememberCoroutineScope()
        val repository = CacheUtils.getStore(LocalContext.current)
        val history = produceState(emptyList<WatchEntry>(), repository) { LibraryCollector(repository).collect(this) }
        // Progress by video slug for the cards, from the latest entry of each video.
        val progress = remember { mutableStateOf(emptyMap<String, Float>()) }
        LaunchedEffect(history.value) { progress.value = history.value.reversed().associate { it.videoSlug to it.progressFraction } }
        val name = shell.value.settings.name
        val logo = shell.value.settings.logoUrl
        val tabs = shell.value.navTabs
        val optional = { arg: String -> navArgument(arg) { nullable = true } }
        NavHost(nav, startDestination = "home") {
            composable("home", content = HomeRouteContent(name, logo, tabs, nav, scope, repository, history, progress))
            composable("list/{listType}/{filterSlug}?title={title}", listOf(optional("title"))) { RouteContent(name, logo, tabs, nav, progress, 0).invoke(this, it) }
            composable("shorts/{listType}/{filterSlug}") { RouteContent(name, logo, tabs, nav, progress, 1).invoke(this, it) }
            composable("search") { RouteContent(name, logo, tabs, nav, progress, 2).invoke(this, it) }
            composable("hot") { RouteContent(name, logo, tabs, nav, progress, 3).invoke(this, it) }
            composable("settings") { RouteContent(name, logo, tabs, nav, shell, 4).invoke(this, it) }
            composable("schedule") { RouteContent(name, logo, tabs, nav, progress, 5).invoke(this, it) }
            composable("browse/{taxonomyType}") { RouteContent(name, logo, tabs, nav, progress, 6).invoke(this, it) }
            composable("library/history") { ListDestinations(name, logo, tabs, nav, 0).invoke(this, it) }
            composable("library/later") { ListDestinations(name, logo, tabs, nav, 1).invoke(this, it) }
            composable("library/download") { ListDestinations(name, logo, tabs, nav, 2).invoke(this, it) }
            composable("persons") { ListDestinations(name, logo, tabs, nav, 3).invoke(this, it) }
            composable("person/{personSlug}") { PersonDetailScreen(nav, progress).invoke(this, it) }
            // Until VideoDestinations compiles with the player (branch player), the detail and short-player
            // routes show their screens with its callbacks: then VideoDestinations(nav, 1 / 0 / 2) for the three.
            composable("detail/{videoSlug}?fromShort={fromShort}", listOf(optional("fromShort"))) {
                val slug = it.arguments?.getString("videoSlug").orEmpty()
                val fromShort = it.arguments?.getString("fromShort") == "1"
                VideoDetailScreen(slug, DelegatingAction0(nav, 1), ServerSwitchAction(fromShort, nav, slug), NavCallback(nav, 13), NavigationAction(nav, 6))
            }
            composable("player/{videoSlug}/{serverId}/{episodeSlug}") {
                val args = it.arguments
                PendingRoute(nav, shell, "player/${args?.getString("videoSlug")}/${args?.getString("serverId")}/${args?.getString("episodeSlug")}")
            }
            composable("short-player/{videoSlug}?srcType={srcType}&srcSlug={srcSlug}", listOf(optional("srcType"), optional("srcSlug"))) {
                val slug = it.arguments?.getString("videoSlug").orEmpty()
                val srcType = it.arguments?.getString("srcType").orEmpty()
                val srcSlug = it.arguments?.getString("srcSlug").orEmpty()
                val hasSource = srcType.isNotBlank() && srcSlug.isNotBlank()
                val handle = it.savedStateHandle
                val serverId = handle.get<String>("switchServerId")
                val episodeSlug = handle.get<String>("switchEpisodeSlug")
                LaunchedEffect(serverId, episodeSlug) { serverId?.let { handle.remove<String>("switchServerId") }; episodeSlug?.let { handle.remove<String>("switchEpisodeSlug") } }
                showPlayerScreen(if (hasSource) srcType else "single", if (hasSource) srcSlug else slug, DelegatingAction0(nav, 0), NavigationAction(nav, 5), serverId, episodeSlug, slug.takeIf { hasSource })
            }
        }
    }

    /** Until the player is in the build (branch player), its route shows the tab bar and its path. */
    @Composable
    private fun PendingRoute(nav: NavController, shell: State<AppShellState>, slug: String) {
        val navTabs = shell.value.navTabs
        Column {
            TopBar(shell.value.settings.name, shell.value.settings.logoUrl, navTabs, selectedNavKey(slug, navTabs), { navigateTab(nav, it, navTabs) })
            Text(slug)
        }
    }
}
