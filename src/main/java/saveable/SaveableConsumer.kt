/*
 * Declares consuming a value and rendering composable content for a value.
 */
package saveable

import androidx.compose.runtime.Composable

interface SaveableConsumer {
    fun consume(value: Any?)

    @Composable
    fun render(value: Any?, block: @Composable () -> Unit)
}
