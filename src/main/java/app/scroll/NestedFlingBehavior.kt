/*
 * Passes scroll and fling left over after a child consumes on to the CardUiSupport held in obj,
 * but only while enabled.
 */
package app.scroll

import nestedscroll.ScrollConnection

import motion.VelocityValue

import gestures.CardUiSupport

class NestedFlingBehavior(
    val mode: Int,
    val obj: Any,
    var enabled: Boolean
) : ScrollConnection {

    override fun afterScroll(preConsumed: Long, available: Long, source: Int): Long {
        // A disabled or blocked state returns 0L, so no scroll is claimed.
        if (!enabled) return 0L
        val sup = obj as CardUiSupport
        if (sup.scrollable.isBlocked()) return 0L
        // The packed offset becomes a delta and is reversed if needed before dispatch. The
        // consumed amount is reversed back and packed again.
        val remaining = sup.reverseIfNeeded(sup.toDelta(available))
        val result = sup.scrollable.dispatch(remaining)
        val consumedX = sup.reverseIfNeeded(result)
        return sup.toOffset(consumedX)
    }

    override suspend fun afterFling(preConsumed: Long, available: Long): VelocityValue {
        // skipFling returns the whole available velocity; otherwise the result is available minus
        // the packedValue that fling returns.
        return when {
            !enabled -> VelocityValue(0L)
            (obj as CardUiSupport).skipFling -> VelocityValue(VelocityValue.subtract(available, 0L))
            else -> VelocityValue(
                VelocityValue.subtract(available,
                    (obj as CardUiSupport).fling(available).packedValue
                )
            )
        }
    }

    override fun toString(): String {
        // Mode 0 requires obj to be a String.
        return when (mode) {
            0 -> "{" + (obj as String) + "}" + enabled
            else -> super.toString()
        }
    }
}
