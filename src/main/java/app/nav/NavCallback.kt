package app.nav

import androidx.navigation.NavHostController
import com.velbevo.tvbox.data.dto.HomeRow
import com.velbevo.tvbox.data.dto.VideoItem
import app.screens.NavActions

/**
 * Single-argument callbacks used by the navigation graph. [kind] selects which
 * call is made; [target] holds the captured receiver (the nav controller).
 */
class NavCallback private constructor(val kind: Int, val target: Any?, val navTabs: List<NavItem>) : Function1<Any?, Unit> {

    /** The kind is 0 to 23; any other kind does nothing. [navTabs] turn the tab bar's route key into its item. */
    constructor(navController: NavHostController, kind: Int, navTabs: List<NavItem> = emptyList()) : this(kind, navController, navTabs)

    /**
     * The argument type is fixed by the kind: 2 takes a HomeRow. Each
     * of the rest takes either a NavItem or a VideoItem. Any other argument throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        // The tab bar hands the item's route key; a key of no tab does nothing.
        val arg = if (value is String) navTabs.firstOrNull { it.route == value } ?: return else value
        when (kind) {
            0 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            1 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            // "See more" on a row opens the list for its taxonomy, if it has one.
            2 -> (arg as HomeRow).let {
                // It navigates only when both the taxonomy type and slug are non-null, otherwise
                // the call does nothing.
                it.taxonomyType?.let { t -> it.taxonomySlug?.let { s ->
                    (target as NavHostController).navigate(
                        DeepLinks.listPath(t, s, it.title))
                } }
            }
            3 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            4 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            5 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            6 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            7 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            8 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            9 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            10 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            11 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            12 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            13 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            14 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            15 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            16 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            17 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            18 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            19 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            20 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            21 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
            22 -> NavActions.navigateTab(target as NavHostController, arg as NavItem)
            23 -> NavActions.openDetail(target as NavHostController, arg as VideoItem)
        }
    }
}
