/*
 * Reads a value from the WatchRepository for the context and writes it into the state holder,
 * using an empty string when the read gives null.
 */
package app.watch

import android.content.Context
import app.cache.WatchRepository
import app.runtime.MutableStateHolder
import kotlinx.coroutines.CoroutineScope

class StateValueSuspendLambda(
    val stateSink: MutableStateHolder<String>,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = WatchRepository.getInstance(context)
        stateSink.value = repository.readValue() ?: ""
    }
}
