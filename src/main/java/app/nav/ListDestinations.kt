package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.downloads.DownloadsScreen
import app.persons.EpisodeFinder
import app.watch.LibraryScreen

/**
 * Destination content for the library list routes, chosen by [kind]:
 * 0 history, 1 later, 2 downloads, anything else persons.
 */
class ListDestinations(
    val label: String,
    val key: String,
    val items: List<NavItem>,
    val navController: NavHostController,
    val kind: Int,
) {
    /**
     * Any kind other than 0, 1 or 2, negatives included, falls through to the persons screen.
     */
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                val title = selectedNavKey("library/history", items)
                // Each callback is cached in the composition and rebuilt only when the controller (and,
                // for the tab callback, the menu) changes.
                // NavCallback and NavigationAction serve every branch. Only the number passed in
                // differs, and each branch uses its own numbers.
                val onBack = remember(navController, items) { NavCallback(navController, 5, items) }
                val onOpenItem = remember(navController) { NavCallback(navController, 6) }
                val onOpenChannel = remember(navController) { NavigationAction(navController, 1) }
                // History and later differ only in the route string and numbers, and both end in
                // LibraryScreen.
                LibraryScreen(
                    "history", label, key, items, title,
                    onBack, onOpenItem, onOpenChannel,
                )
            }
            1 -> {
                val title = selectedNavKey("library/later", items)
                val onBack = remember(navController, items) { NavCallback(navController, 7, items) }
                val onOpenItem = remember(navController) { NavCallback(navController, 8) }
                val onOpenChannel = remember(navController) { NavigationAction(navController, 2) }
                LibraryScreen(
                    "later", label, key, items, title,
                    onBack, onOpenItem, onOpenChannel,
                )
            }
            2 -> {
                // The route string here is "library/download", in the singular, unlike the screen
                // it leads to.
                val title = selectedNavKey("library/download", items)
                val onBack = remember(navController, items) { NavCallback(navController, 9, items) }
                val onOpenItem = remember(navController) { NavCallback(navController, 10) }
                val onOpenChannel = remember(navController) { NavigationAction(navController, 3) }
                // Downloads build the same three callbacks as the other lists but render through
                // DownloadsScreen, which takes no route name argument.
                DownloadsScreen(
                    label, key, items, title,
                    onBack, onOpenItem, onOpenChannel,
                )
            }
            else -> {
                // The persons branch builds no item callback. EpisodeFinder takes only the back
                // and channel actions, so there are two cached slots here, not three.
                val title = selectedNavKey("persons", items)
                val onBack = remember(navController, items) { NavCallback(navController, 12, items) }
                val onOpenChannel = remember(navController) { NavigationAction(navController, 4) }
                EpisodeFinder(
                    label, key, items, title,
                    onBack, onOpenChannel,
                )
            }
        }
    }
}
