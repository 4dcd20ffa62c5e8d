package app.nav

import androidx.navigation.NavController
import app.model.Episode

/** Handles server/episode selection: if switching server, update savedState and pop back; otherwise navigate to player. */
class ServerSwitchAction(
    private val switchServer: Boolean,
    private val navigator: NavController,
    private val videoSlug: String,
) : (String, Episode) -> Unit {
    override fun invoke(serverId: String, ep: Episode) {
        if (switchServer) {
            val prevEntry = navigator.previousBackStackEntry
            // Set before popping, so the previous screen reads the new server and episode when it
            // resumes. With no previous entry, nothing is stored.
            prevEntry?.savedStateHandle?.apply {
                set("switchServerId", serverId)
                set("switchEpisodeSlug", ep.slug)
            }
            navigator.popBackStack()
        } else {
            navigator.navigate("player/$videoSlug/$serverId/${ep.slug}")
        }
    }
}
