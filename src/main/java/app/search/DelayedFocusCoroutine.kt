/*
 * Clears the search query and then moves focus, as a suspend block for a coroutine scope. It
 * writes the caller's query state and only reads the UI state.
 */
package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFocusCoroutine(
    private val enabled: Boolean,
    private val queryState: MutableState<String>,
    private val uiState: MutableState<SearchUiState>,
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // All three checks must pass. A blank query, a disabled flag or a load in progress leaves
        // the query and focus unchanged.
        if (queryState.value.isNotBlank() && enabled && !uiState.value.loading)
        {
            queryState.value = ""
            // Focus is requested only after a 300 ms pause that follows the clearing of the query.
            delay(300)
            // A failed focus request is ignored
            runCatching { focusRequester.requestFocus() }
        }
    }
}
