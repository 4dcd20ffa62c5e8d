/*
 * When the companion is first initialized, it checks whether Build.FINGERPRINT, lowercased, equals
 * robolectric and exposes a RobolectricEnvironment, or null when it does not.
 */
package app.animation.disappearing

import android.os.Build

abstract class RobolectricCheck {
    companion object {
        @JvmField
        val robolectricEnvironment: RobolectricEnvironment? = Build.FINGERPRINT?.lowercase()?.let {
            if (it == "robolectric") RobolectricEnvironment()
            else null
        }
    }
}
