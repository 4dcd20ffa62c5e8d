/*
 * Handles picking an episode, with an optional server. In switch mode it returns the choice to the
 * previous screen's saved state and pops back; otherwise it opens the player directly.
 */
package app.nav

import androidx.navigation.NavController
import app.model.Episode
import app.model.HlsServer

/** Handles server/episode selection: if switching server, update savedState and pop back; otherwise navigate to player. */
class ServerSwitchAction(
    private val switchServer: Boolean,
    private val navigator: NavController,
    private val videoSlug: String,
) : (HlsServer?, Episode) -> Unit {
    override fun invoke(server: HlsServer?, ep: Episode) {
        // A null server falls back to the episode's own server id.
        val serverId = server?.serverId ?: ep.serverId
        if (switchServer) {
            val prevEntry = navigator.previousBackStackEntry
            // With no previous entry nothing is stored, but the pop still runs.
            prevEntry?.savedStateHandle?.apply {
                set("switchServerId", serverId)
                set("switchEpisodeSlug", ep.episodeSlug)
            }
            navigator.popBackStack()
        } else {
            navigator.navigate("player/$videoSlug/$serverId/${ep.episodeSlug}")
        }
    }
}
