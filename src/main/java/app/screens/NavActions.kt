package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.forceupdate.UpdateViewModel
import app.nav.LibraryCollector
import app.nav.ListDestinations
import app.nav.NavItem
import app.nav.PersonDetailScreen
import app.nav.RouteContent
import app.nav.VideoDestinations
import app.tv.ui.HomeRouteContent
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
            composable("detail/{videoSlug}?fromShort={fromShort}", listOf(optional("fromShort"))) { VideoDestinations(nav, 1).invoke(this, it) }
            composable("player/{videoSlug}/{serverId}/{episodeSlug}") { VideoDestinations(nav, 2).invoke(this, it) }
            composable("short-player/{videoSlug}?srcType={srcType}&srcSlug={srcSlug}", listOf(optional("srcType"), optional("srcSlug"))) { VideoDestinations(nav, 0).invoke(this, it) }
        }
    }
}
