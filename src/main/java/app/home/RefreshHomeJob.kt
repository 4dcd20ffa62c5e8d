/*
 * Runs one home load: it marks the state as loading, runs loadHomeRows in a nested scope and, on
 * failure, records an error message and whether the error is retryable.
 */
package app.home

import ads.preload.NetworkErrors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal suspend fun CoroutineScope.refreshHome(viewModel: HomeViewModel) {
    while (true) {
        val current = viewModel.uiState.value
        if (viewModel.uiState.compareAndSet(
                current,
                current.copy(loading = true, error = null)
            )
        ) {
            break
        }
    }
    // The nested coroutineScope turns a failing child fetch into an exception caught here;
    // cancellation is rethrown, so a reload cancels quietly instead of showing an error.
    val result = runCatching { coroutineScope { loadHomeRows(viewModel) } }
    result.onFailure { e ->
        if (e is CancellationException) throw e
        while (true) {
            val current = viewModel.uiState.value
            if (viewModel.uiState.compareAndSet(
                    current,
                    current.copy(
                        loading = false,
                        error = NetworkErrors.messageOr(e, "Không tải được dữ liệu"),
                        networkError = NetworkErrors.isRetryable(e)
                    )
                )
            ) {
                break
            }
        }
    }
}
