/*
 * Runs one of two actions chosen by isContinueWatching. The value 0 launches a view-model
 * coroutine for a watch or watch-later entry; any other value moves focus along a chain of
 * FocusRequesters.
 */
package app.watch

import androidx.lifecycle.viewModelScope
import androidx.compose.ui.focus.FocusRequester
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry
import kotlinx.coroutines.launch

class WatchListActionLambda(
    val mode: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val isContinueWatching: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (isContinueWatching) {
            0 -> {
                // first, second and third are cast according to the branch, so a mismatched type
                // throws ClassCastException. mode picks the WatchEntry in first over the
                // WatchLaterEntry in second. A null entry launches nothing, and the branch still
                // returns Unit.
                val viewModel = third as DetailViewModel
                if (mode) {
                    (first as WatchEntry?)?.let { entry ->
                        val videoSlug = entry.videoSlug
                        viewModel.viewModelScope.launch {
                            viewModel.handleWatchEntry(videoSlug)
                        }
                    }
                } else {
                    (second as WatchLaterEntry?)?.let { entry ->
                        val videoSlug = entry.videoSlug
                        viewModel.viewModelScope.launch {
                            viewModel.handleWatchLaterEntry(videoSlug)
                        }
                    }
                }
                return Unit
            }
            else -> {
                // A request counts as done when requestFocus does not throw. primary is tried only
                // when mode is true, then secondary; fallback is tried last and its outcome is
                // returned.
                val primary = first as FocusRequester
                val secondary = second as FocusRequester
                val fallback = third as FocusRequester
                if (mode && runCatching { primary.requestFocus() }.isSuccess) {
                    return true
                }
                if (runCatching { secondary.requestFocus() }.isSuccess) {
                    return true
                }
                return runCatching { fallback.requestFocus() }.isSuccess
            }
        }
    }
}
