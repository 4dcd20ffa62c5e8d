package app.nav

import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.ui.graphics.Matrix
import androidx.navigation.NavHostController
import com.velbevo.tvbox.data.dto.HomeRow
import com.velbevo.tvbox.data.dto.VideoItem
import navgraph.NavActions

/**
 * Single-argument callbacks used by the navigation graph. [kind] selects which
 * call is made; [target] holds the captured receiver (the nav controller, or the
 * text input node for kind 24).
 */
class NavCallback private constructor(val kind: Int, val target: Any?) : Function1<Any?, Unit> {

    /**
     * This constructor always sets kind 24. Any kind outside 0 to 23 reaches the else branch,
     * which requires the target to be a text input node.
     */
    constructor(node: LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode) : this(24, node)

    /**
     * The kind must be 0 to 23 here. Any other value reaches the else branch, whose cast to a text
     * input node fails for a nav controller.
     */
    constructor(navController: NavHostController, kind: Int) : this(kind, navController)

    /**
     * The argument type is fixed by the kind: 2 takes a HomeRow and the else branch a Matrix. Each
     * of the rest takes either a NavItem or a VideoItem. Any other argument throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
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
            // Transforms the matrix from the node's local space to screen space, if attached.
            else -> {
                // When the node has no coordinates or is detached, the matrix is left as it was.
                val matrix = arg as Matrix
                (target as LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode)
                    .layoutCoordinates?.takeIf { it.isAttached }?.transformToScreen(matrix)
            }
        }
    }
}
