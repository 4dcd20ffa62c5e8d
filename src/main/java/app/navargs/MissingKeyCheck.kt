package app.navargs

import android.os.Bundle

internal class MissingKeyCheck(
    private val kind: Int,
    private val bundle: Bundle
) : (String) -> Boolean {
    /**
     * A key stored with a null value counts as present and yields false.
     */
    override fun invoke(key: String): Boolean {
        // Both kinds report whether the bundle lacks the given key.
        return when (kind) {
            0 -> !bundle.containsKey(key)
            else -> !bundle.containsKey(key)
        }
    }
}
