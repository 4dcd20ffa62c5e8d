package app.nav

import V1.Q_2
import V1.m_2
import X.u_2
import X.v_2
import android.support.v4.media.session.h_2
import app.downloads.DownloadScreens
import app.persons.EpisodeFinder
import app.watch.LibraryScreen
import n.j_2

/**
 * Destination content for the library list routes, chosen by [kind]:
 * 0 history, 1 later, 2 downloads, anything else persons.
 */
class ListDestinations(
    val label: String,
    val key: String,
    val items: List<*>,
    val navController: Q_2,
    val kind: Int,
) : (j_2, m_2, v_2, Int) -> Unit {
    /**
     * Any kind other than 0, 1 or 2, negatives included, falls through to the persons screen. The
     * Int argument is never read.
     */
    override fun invoke(scope: j_2, backStackEntry: m_2, composer: v_2, unusedInt: Int) {
        when (kind) {
            0 -> {
                val title = h_2.C("library/history", items)
                // Each callback is cached in the composition and rebuilt only when the controller changes.
                composer.M(-1451019016)
                val backChanged = composer.l(navController)
                var onBack = composer.g()
                if (backChanged || onBack === u_2.a) {
                    // NavCallback and NavHandler serve every branch. Only the number passed in
                    // differs, and each branch uses its own numbers.
                    onBack = NavCallback(navController, 5)
                    composer.C(onBack)
                }
                composer.B()
                composer.M(-1451017385)
                val itemChanged = composer.l(navController)
                var onOpenItem = composer.g()
                if (itemChanged || onOpenItem === u_2.a) {
                    onOpenItem = NavCallback(navController, 6)
                    composer.C(onOpenItem)
                }
                composer.B()
                composer.M(-1451015552)
                val channelChanged = composer.l(navController)
                var onOpenChannel = composer.g()
                if (channelChanged || onOpenChannel === u_2.a) {
                    onOpenChannel = NavHandler(navController, 1)
                    composer.C(onOpenChannel)
                }
                composer.B()
                // These casts hold because each slot is only ever filled with the type built in
                // its own block above. History and later differ only in the route string and
                // numbers, and both end in LibraryScreen.
                LibraryScreen(
                    "history", label, key, items, title,
                    onBack as NavCallback, onOpenItem as NavCallback, onOpenChannel as NavHandler,
                    null, composer, 6
                )
            }
            1 -> {
                val title = h_2.C("library/later", items)
                composer.M(-1450990792)
                val backChanged = composer.l(navController)
                var onBack = composer.g()
                if (backChanged || onBack === u_2.a) {
                    onBack = NavCallback(navController, 7)
                    composer.C(onBack)
                }
                composer.B()
                composer.M(-1450989161)
                val itemChanged = composer.l(navController)
                var onOpenItem = composer.g()
                if (itemChanged || onOpenItem === u_2.a) {
                    onOpenItem = NavCallback(navController, 8)
                    composer.C(onOpenItem)
                }
                composer.B()
                composer.M(-1450987328)
                val channelChanged = composer.l(navController)
                var onOpenChannel = composer.g()
                if (channelChanged || onOpenChannel === u_2.a) {
                    onOpenChannel = NavHandler(navController, 2)
                    composer.C(onOpenChannel)
                }
                composer.B()
                LibraryScreen(
                    "later", label, key, items, title,
                    onBack as NavCallback, onOpenItem as NavCallback, onOpenChannel as NavHandler,
                    null, composer, 6
                )
            }
            2 -> {
                // The route string here is "library/download", in the singular, unlike the screen
                // it leads to.
                val title = h_2.C("library/download", items)
                composer.M(-1450963464)
                val backChanged = composer.l(navController)
                var onBack = composer.g()
                if (backChanged || onBack === u_2.a) {
                    onBack = NavCallback(navController, 9)
                    composer.C(onBack)
                }
                composer.B()
                composer.M(-1450961865)
                val itemChanged = composer.l(navController)
                var onOpenItem = composer.g()
                if (itemChanged || onOpenItem === u_2.a) {
                    onOpenItem = NavCallback(navController, 10)
                    composer.C(onOpenItem)
                }
                composer.B()
                composer.M(-1450960076)
                val channelChanged = composer.l(navController)
                var onOpenChannel = composer.g()
                if (channelChanged || onOpenChannel === u_2.a) {
                    onOpenChannel = NavHandler(navController, 3)
                    composer.C(onOpenChannel)
                }
                composer.B()
                // Downloads build the same three callbacks as the other lists but render through
                // DownloadScreens.SiteScaffold, which takes no route name argument.
                DownloadScreens.SiteScaffold(
                    label, key, items, title,
                    onBack as NavCallback, onOpenItem as NavCallback, onOpenChannel as NavHandler,
                    null, composer, 0
                )
            }
            else -> {
                // The persons branch builds no item callback. EpisodeFinder takes only the back
                // and channel actions, so there are two cached slots here, not three.
                val title = h_2.C("persons", items)
                composer.M(-1451192712)
                val backChanged = composer.l(navController)
                var onBack = composer.g()
                if (backChanged || onBack === u_2.a) {
                    onBack = NavCallback(navController, 12)
                    composer.C(onBack)
                }
                composer.B()
                composer.M(-1451191038)
                val channelChanged = composer.l(navController)
                var onOpenChannel = composer.g()
                if (channelChanged || onOpenChannel === u_2.a) {
                    onOpenChannel = NavHandler(navController, 4)
                    composer.C(onOpenChannel)
                }
                composer.B()
                EpisodeFinder(
                    label, key, items, title,
                    onBack as NavCallback, onOpenChannel as NavHandler,
                    null, composer, 0
                )
            }
        }
    }
}
