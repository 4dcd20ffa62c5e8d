/*
 * Single-method saver that turns a value into saveable form within a SaverScope.
 */
package saveable

import androidx.compose.runtime.saveable.SaverScope as ScopeHolder

fun interface SaveableSaver<Original, Saveable> {
    fun save(scope: ScopeHolder, value: Original): Any?
}
