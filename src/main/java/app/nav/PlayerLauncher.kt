/*
 * Starts a ResumeVideoRoutine for the clicked video inside the given coroutine scope.
 */
package app.nav

import androidx.navigation.NavHostController
import app.cache.WatchRepository
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Callback that opens the player for a video, launched in [scope]. */
class PlayerLauncher(
    val scope: CoroutineScope,
    val watchStore: WatchRepository,
    val navController: NavHostController,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        // Any argument that is not a VideoItem, null included, throws here before a coroutine
        // starts.
        val item = arg as VideoItem
        // invoke returns at once, and errors from resume reach the scope, not the caller.
        scope.launch { ResumeVideoRoutine(item, watchStore, navController).resume() }
    }
}
