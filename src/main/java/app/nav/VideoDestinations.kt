package app.nav

import V1.Q_2
import V1.m_2
import X.e0_2
import X.u_2
import X.v_2
import androidx.lifecycle.L_2
import app.detail.VideoDetailScreens
import app.player.PlayerScreen
import app.playback.showPlayerScreen
import n.j_2

/**
 * Destination content for the video routes, chosen by [kind]:
 * 0 source playback, 1 video details, anything else server playback.
 */
class VideoDestinations(val navController: Q_2, val kind: Int) : (j_2, m_2, v_2, Int) -> Unit {
    override fun invoke(scope: j_2, backStackEntry: m_2, composer: v_2, unusedInt: Int) {
        when (kind) {
            0 -> {
                // A missing argument becomes an empty string, never null, so every value passed on
                // below is a String.
                val videoSlug = backStackEntry.f()?.getString("videoSlug").orEmpty()
                val entryArgs = backStackEntry.f()
                val startSrcType = entryArgs?.getString("srcType").orEmpty()
                val startSrcSlug = entryArgs?.getString("srcSlug").orEmpty()

                // A pending server switch is read from the entry's saved state and handed to an
                // effect keyed on the requested server and episode.
                val savedStateHandle = backStackEntry.z.getValue() as L_2
                // An absent key gives null. A value stored under one of these keys that is not a
                // String makes the cast throw.
                val switchServerId = savedStateHandle.a("switchServerId") as String?
                val switchEpisodeSlug = savedStateHandle.a("switchEpisodeSlug") as String?
                composer.M(-1450875140)
                // Using or rather than || makes all three checks run every time, even after one
                // has already reported a change.
                val switchChanged = composer.L(switchServerId) or composer.l(savedStateHandle) or composer.L(switchEpisodeSlug)
                var switchEffect = composer.g()
                if (switchChanged || switchEffect === u_2.a) {
                    switchEffect = SwitchServerEffect(switchServerId, savedStateHandle, switchEpisodeSlug, null)
                    composer.C(switchEffect)
                }
                composer.B()
                e0_2.e(switchServerId, switchEpisodeSlug, switchEffect as SwitchServerEffect, composer)

                // Without both source values, fall back to the single source of the video itself.
                val hasSource = startSrcType.isNotBlank() && startSrcSlug.isNotBlank()
                // A blank value counts as missing, so "  " falls back too. For example, srcType ""
                // with srcSlug "ep-3" gives "single" and the video's own slug.
                val srcType = if (hasSource) startSrcType else "single"
                val srcSlug = if (hasSource) startSrcSlug else videoSlug

                composer.M(-1450859939)
                val backChanged = composer.l(navController)
                var onBack = composer.g()
                if (backChanged || onBack === u_2.a) {
                    onBack = NavigationAction(navController, 0)
                    composer.C(onBack)
                }
                composer.B()
                composer.M(-1450858124)
                val videoChanged = composer.l(navController)
                var onOpenVideo = composer.g()
                if (videoChanged || onOpenVideo === u_2.a) {
                    onOpenVideo = NavHandler(navController, 5)
                    composer.C(onOpenVideo)
                }
                composer.B()

                // videoSlug goes in as a separate argument only when an explicit source was given.
                // In the fallback it is already srcSlug, so null is passed.
                showPlayerScreen(
                    srcType, srcSlug,
                    onBack as NavigationAction, onOpenVideo as NavHandler,
                    switchServerId, switchEpisodeSlug,
                    if (hasSource) videoSlug else null,
                    null, composer, 0
                )
            }
            1 -> {
                val videoSlug = backStackEntry.f()?.getString("videoSlug").orEmpty()
                // Only the exact string "1" sets this. A missing argument or any other value,
                // "true" included, gives false.
                val fromShorts = backStackEntry.f()?.getString("fromShort") == "1"
                composer.M(-1450828643)
                val backChanged = composer.l(navController)
                var onBack = composer.g()
                if (backChanged || onBack === u_2.a) {
                    onBack = NavigationAction(navController, 1)
                    composer.C(onBack)
                }
                composer.B()
                composer.M(-1450826284)
                // The callback is rebuilt when the flag, the controller or the slug changes, so it
                // carries the current slug and flag.
                val serverChanged = composer.d(fromShorts) or composer.l(navController) or composer.L(videoSlug)
                var onSelectServer = composer.g()
                if (serverChanged || onSelectServer === u_2.a) {
                    onSelectServer = ServerSelectCallback(fromShorts, navController, videoSlug)
                    composer.C(onSelectServer)
                }
                composer.B()
                composer.M(-1450806953)
                val channelChanged = composer.l(navController)
                var onOpenChannel = composer.g()
                if (channelChanged || onOpenChannel === u_2.a) {
                    onOpenChannel = NavCallback(navController, 13)
                    composer.C(onOpenChannel)
                }
                composer.B()
                composer.M(-1450805254)
                val videoChanged = composer.l(navController)
                var onOpenVideo = composer.g()
                if (videoChanged || onOpenVideo === u_2.a) {
                    onOpenVideo = NavHandler(navController, 6)
                    composer.C(onOpenVideo)
                }
                composer.B()
                VideoDetailScreens.videoDetailScreen(
                    videoSlug,
                    onBack as NavigationAction,
                    onSelectServer as ServerSelectCallback,
                    onOpenChannel as NavCallback,
                    onOpenVideo as NavHandler,
                    null, composer, 0
                )
            }
            else -> {
                // A missing server or episode argument reaches PlayerScreen as an empty string
                // rather than null.
                val videoSlug = backStackEntry.f()?.getString("videoSlug").orEmpty()
                val serverId = backStackEntry.f()?.getString("serverId").orEmpty()
                val episodeSlug = backStackEntry.f()?.getString("episodeSlug").orEmpty()
                composer.M(-1450762133)
                val backChanged = composer.l(navController)
                var onBack = composer.g()
                if (backChanged || onBack === u_2.a) {
                    onBack = NavigationAction(navController, 3)
                    composer.C(onBack)
                }
                composer.B()
                PlayerScreen(
                    videoSlug, serverId, episodeSlug,
                    onBack as NavigationAction,
                    null, composer, 0
                )
            }
        }
    }
}
