/*
 * Renders the video routes by reading string arguments from the back stack entry, caching
 * navigation callbacks in the composition and handing both to the player or detail screen. Missing
 * arguments become empty strings rather than null. Only the source playback branch reads the
 * entry's saved state, where a pending server switch arrives as one-shot values.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.detail.VideoDetailScreen
import app.player.PlayerScreen
import app.playback.showPlayerScreen

/**
 * Destination content for the video routes, chosen by [kind]:
 * 0 source playback, 1 video details, anything else server playback.
 */
class VideoDestinations(val navController: NavHostController, val kind: Int) {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Negative kinds also fall through to the server playback branch.
        when (kind) {
            0 -> {
                val videoSlug = backStackEntry.arguments?.getString("videoSlug").orEmpty()
                val entryArgs = backStackEntry.arguments
                val startSrcType = entryArgs?.getString("srcType").orEmpty()
                val startSrcSlug = entryArgs?.getString("srcSlug").orEmpty()

                // A pending server switch is read from the entry's saved state and handed to an
                // effect keyed on the requested server and episode.
                val savedStateHandle = backStackEntry.savedStateHandle
                // A stored value must be a String or absent, since any other type makes the cast
                // throw.
                val switchServerId = savedStateHandle.get<Any>("switchServerId") as String?
                val switchEpisodeSlug = savedStateHandle.get<Any>("switchEpisodeSlug") as String?
                // The effect removes each key that held a value, once read.
                LaunchedEffect(switchServerId, switchEpisodeSlug) {
                    if (switchServerId != null) savedStateHandle.remove<String>("switchServerId")
                    if (switchEpisodeSlug != null) savedStateHandle.remove<String>("switchEpisodeSlug")
                }

                // Without both source values, fall back to the single source of the video itself.
                val hasSource = startSrcType.isNotBlank() && startSrcSlug.isNotBlank()
                // Whitespace counts as missing; for example srcType "episode" with srcSlug " "
                // gives hasSource false, so playback uses "single" with the videoSlug.
                val srcType = if (hasSource) startSrcType else "single"
                val srcSlug = if (hasSource) startSrcSlug else videoSlug

                val onBack = remember(navController) { DelegatingAction0(navController, 0) }
                val onOpenVideo = remember(navController) { NavigationAction(navController, 5) }

                // The video slug is passed separately only when a distinct source was given,
                // because in the fallback it already serves as the source slug.
                showPlayerScreen(
                    srcType, srcSlug,
                    onBack, onOpenVideo,
                    switchServerId, switchEpisodeSlug,
                    if (hasSource) videoSlug else null,
                )
            }
            1 -> {
                val videoSlug = backStackEntry.arguments?.getString("videoSlug").orEmpty()
                // Only the exact string "1" sets the flag, so a missing argument or "true" yields
                // false.
                val fromShorts = backStackEntry.arguments?.getString("fromShort") == "1"
                val onBack = remember(navController) { DelegatingAction0(navController, 1) }
                // This action captures fromShorts and videoSlug, so it is keyed on them too and
                // rebuilt when either changes, unlike the controller-only callbacks.
                val onSelectServer = remember(fromShorts, navController, videoSlug) { ServerSwitchAction(fromShorts, navController, videoSlug) }
                val onOpenChannel = remember(navController) { NavCallback(navController, 13) }
                val onOpenVideo = remember(navController) { NavigationAction(navController, 6) }
                VideoDetailScreen(
                    videoSlug,
                    onBack,
                    onSelectServer,
                    onOpenChannel,
                    onOpenVideo,
                )
            }
            else -> {
                // Blank values from absent arguments reach PlayerScreen unchanged, with no
                // fallback applied.
                val videoSlug = backStackEntry.arguments?.getString("videoSlug").orEmpty()
                val serverId = backStackEntry.arguments?.getString("serverId").orEmpty()
                val episodeSlug = backStackEntry.arguments?.getString("episodeSlug").orEmpty()
                val onBack = remember(navController) { DelegatingAction0(navController, 3) }
                PlayerScreen(
                    videoSlug, serverId, episodeSlug,
                    onBack,
                )
            }
        }
    }
}
