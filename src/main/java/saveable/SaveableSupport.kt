/*
 * Gives a rememberSaveable-style helper. rememberImp keys a remembered SaveableHolder by the call
 * site's composite key hash. It restores an earlier value from the current SaveableStateRegistry
 * through a FunctionSaver, or else calls init. After each applied composition, a SideEffect copies
 * the registry, key, saver, value and inputs onto the holder. The holder re-registers only when
 * the registry or the key has changed.
 */
package saveable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.remember
import shared.FunctionSaver

/** Default saver used by [rememberImp]. */
val autoSaver: FunctionSaver =
    FunctionSaver(29, { _: ScopeHolder, value: Any? -> value }, { value: Any -> value })

/**
 * Error text for a value the registry cannot save; the value appears through its string form.
 */
fun unsupportedTypeMessage(value: Any?): String =
    "$value cannot be saved using the current " +
        "SaveableStateRegistry. The default implementation only supports types " +
        "which can be stored inside the Bundle. Please consider implementing a custom " +
        "Saver for this class and pass it to rememberSaveable()."

/**
 * Turns a save lambda with a receiver into the plain two-argument form FunctionSaver takes.
 */
fun <T, S : Any> saverOf(
    save: ScopeHolder.(value: T) -> S?,
    restore: (value: S) -> T?,
): FunctionSaver = FunctionSaver(29, { scope: ScopeHolder, value: T -> save(scope, value) }, restore)

/**
 * Unlike rememberImp, this requires an explicit saver.
 */
@Composable
fun <T : Any> rememberSaveable(
    vararg inputs: Any?,
    saver: FunctionSaver,
    init: () -> T,
): T = rememberImp(*inputs, saver = saver, init = init)

@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Any> rememberImp(
    vararg inputs: Any?,
    saver: FunctionSaver = autoSaver,
    init: () -> T,
): T {
    // The composite key hash identifies this call site within the composition
    val key = currentCompositeKeyHashCode.toString(36)
    // May be null, in which case nothing is restored.
    val registry: SaveableStateRegistry? = LocalSaveableStateRegistry.current
    val holder = remember {
        // Restore a value saved earlier under this key, otherwise create a fresh one
        val restored = registry?.consumeRestored(key)?.let { (saver.restore as (Any) -> Any?)(it) as T? }
        // init runs only when nothing was restored or the restore function returned null.
        val initial = restored ?: init()
        SaveableHolder(saver, registry, key, initial, inputs)
    }
    // A changed set of inputs discards the remembered value
    val value = (if (inputs.contentEquals(holder.inputs)) holder.value as T? else null) ?: init()
    // If the inputs change from (1) to (2), this composition calls init(). The side effect then
    // stores (2) and the new value, so later compositions reuse that value.
    SideEffect {
        var changed = false
        if (holder.registry !== registry) {
            holder.registry = registry
            changed = true
        }
        if (holder.key != key) {
            holder.key = key
            changed = true
        }
        // The saver, value and inputs are always overwritten; only a change of registry or key
        // triggers re-registration.
        holder.saver = saver
        holder.value = value
        holder.inputs = inputs
        val registration = holder.registration
        // Re-register the provider when the registry or the key changed
        if (registration != null && changed) {
            // The old provider is removed before register is called again, so the stale key no
            // longer contributes a value.
            registration.unregister()
            holder.registration = null
            holder.register()
        }
    }
    return value
}

@Composable
fun rememberSaveableStateHolder(): SaveableStateHolder {
    // The holder itself survives state saving through its own saver.
    val holder: SaveableStateHolder =
        rememberSaveable(saver = SaveableStateHolder.saver) { SaveableStateHolder() }
    // The registry is assigned directly on every composition, not inside a side effect.
    holder.registry = LocalSaveableStateRegistry.current
    return holder
}
