package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.cache2.SettingsScreen
import app.forceupdate.AppShellState
import app.forceupdate.UpdateViewModel
import app.nav.DeepLinks
import app.nav.NavItem
import app.nav.selectedNavKey
import app.tv.ui.TopBar
import com.velbevo.tvbox.data.dto.VideoItem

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
        val optional = { name: String -> navArgument(name) { nullable = true } }
        NavHost(nav, startDestination = "home") {
            composable("home") { PendingRoute(nav, shell, "home") }
            composable("list/{listType}/{filterSlug}?title={title}", listOf(optional("title"))) {
                val args = it.arguments
                PendingRoute(nav, shell, DeepLinks.listPath(args?.getString("listType").orEmpty(), args?.getString("filterSlug").orEmpty(), null))
            }
            composable("shorts/{listType}/{filterSlug}") {
                PendingRoute(nav, shell, "shorts/${it.arguments?.getString("listType")}/${it.arguments?.getString("filterSlug")}")
            }
            composable("search") { PendingRoute(nav, shell, "search") }
            composable("hot") { PendingRoute(nav, shell, "hot") }
            composable("settings") {
                val tabs = shell.value.navTabs
                SettingsScreen(shell.value.settings.name, shell.value.settings.logoUrl, tabs, selectedNavKey("settings", tabs), { navigateTab(nav, it, tabs) }, shell.value.appDescription)
            }
            composable("schedule") { PendingRoute(nav, shell, "schedule") }
            composable("browse/{taxonomyType}") { PendingRoute(nav, shell, "browse/${it.arguments?.getString("taxonomyType")}") }
            composable("library/history") { PendingRoute(nav, shell, "library/history") }
            composable("library/later") { PendingRoute(nav, shell, "library/later") }
            composable("library/download") { PendingRoute(nav, shell, "library/download") }
            composable("persons") { PendingRoute(nav, shell, "persons") }
            composable("person/{personSlug}") { PendingRoute(nav, shell, "person/${it.arguments?.getString("personSlug")}") }
            composable("detail/{videoSlug}?fromShort={fromShort}", listOf(optional("fromShort"))) {
                PendingRoute(nav, shell, "detail/${it.arguments?.getString("videoSlug")}")
            }
            composable("player/{videoSlug}/{serverId}/{episodeSlug}") {
                PendingRoute(nav, shell, "player/${it.arguments?.getString("videoSlug")}")
            }
            composable("short-player/{videoSlug}?srcType={srcType}&srcSlug={srcSlug}", listOf(optional("srcType"), optional("srcSlug"))) {
                PendingRoute(nav, shell, "short-player/${it.arguments?.getString("videoSlug")}")
            }
        }
    }

    /** Until a route's screen is in the build, the route shows the tab bar and its own path. */
    @Composable
    private fun PendingRoute(nav: NavController, shell: State<AppShellState>, slug: String) {
        val navTabs = shell.value.navTabs
        Column {
            TopBar(shell.value.settings.name, shell.value.settings.logoUrl, navTabs, selectedNavKey(slug, navTabs), { navigateTab(nav, it, navTabs) })
            Text(slug)
        }
    }
}
