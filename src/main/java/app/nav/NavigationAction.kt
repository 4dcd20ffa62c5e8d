/*
 * A function object that navigates to a route built from the value it receives, with kind choosing
 * both the expected value type and the route. Kinds 0 to 2 handle watch entries, kind 3 handles
 * downloads, kinds 4 and above 5 open a person screen, and kind 5 opens the detail screen flagged
 * fromShort.
 */
package app.nav

import androidx.navigation.NavHostController
import app.cache.DownloadEntry
import com.velbevo.tvbox.data.dto.PersonRef
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry

class NavigationAction(
    private val navController: NavHostController,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0, 1, 2 -> {
                val m = value as WatchEntry
                // Short entries use DeepLinks with no source parameters, so the route is plain
                // "short-player/<slug>".
                if (m.isShort) {
                    navController.navigate(DeepLinks.shortPlayerPath(m.videoSlug))
                } else {
                    navController.navigate("player/${m.videoSlug}/${m.serverId}/${m.episodeSlug}")
                }
            }
            3 -> {
                val entry = value as DownloadEntry
                navController.navigate("player/${entry.videoSlug}/${entry.serverId}/${entry.episodeSlug}")
            }
            4 -> {
                val slug = value as String
                navController.navigate("person/$slug")
            }
            5 -> {
                val slug = (value as VideoItem).slug
                navController.navigate("detail/$slug?fromShort=1")
            }
            else -> {
                val personSlug = (value as PersonRef).slug
                navController.navigate("person/$personSlug")
            }
        }
    }
}
