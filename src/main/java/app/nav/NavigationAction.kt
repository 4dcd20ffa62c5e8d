package app.nav

import V1.Q_2
import app.cache.DownloadEntry
import com.velbevo.tvbox.data.local.WatchEntry

class NavigationAction(
    private val navController: Q_2,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0, 1, 2 -> {
                val m = value as WatchEntry
                if (m.isShort) {
                    Q_2.m(navController, DeepLinks.shortPlayerPath(m.videoSlug), null, 6)
                } else {
                    Q_2.m(navController, "player/${m.videoSlug}/${m.serverId}/${m.episodeSlug}", null, 6)
                }
            }
            3 -> {
                val entry = value as DownloadEntry
                Q_2.m(navController, "player/${entry.videoSlug}/${entry.serverId}/${entry.episodeSlug}", null, 6)
            }
            4 -> {
                val slug = value as String
                Q_2.m(navController, "person/$slug", null, 6)
            }
            5 -> {
                val slug = value as String
                Q_2.m(navController, "detail/$slug?fromShort=1", null, 6)
            }
            else -> {
                val personSlug = value as String
                Q_2.m(navController, "person/$personSlug", null, 6)
            }
        }
    }
}
