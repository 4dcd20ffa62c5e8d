package lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.compositionLocalOf as CompositionLocalKey
import androidx.compose.runtime.ProvidableCompositionLocal as ProvidableLocal
import kotlin.Deprecated as ObsoleteMarker

public object LifecycleOwners {
    @JvmStatic
    public fun getLifecycleOwner(): ProvidableLocal<LifecycleOwner> = lifecycleOwnerHolder

    /**
     * Reuses the Compose UI platform local when it is available and not marked obsolete,
     * otherwise falls back to a local without a provided value.
     */
    @JvmField
    public val lifecycleOwnerHolder: ProvidableLocal<LifecycleOwner> = runCatching {
        // The Compose UI lookup is reflective, so a missing class or method throws inside
        // runCatching and leads to the fallback.
        val classLoader = LifecycleOwner::class.java.classLoader!!
        val method = classLoader
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        // If the accessor carries ObsoleteMarker, it is ignored and the fallback is used.
        if (method.annotations.any { it is ObsoleteMarker }) {
            null
        } else {
            // If the result is not a ProvidableLocal, the cast gives null and the fallback is
            // used.
            method.invoke(null) as? ProvidableLocal<LifecycleOwner>
        }
    }.getOrNull() ?: CompositionLocalKey { error("LocalLifecycleOwner not present") }
}
