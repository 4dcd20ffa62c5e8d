/*
 * On each call, passes the stored playlist and slot index to DelayUtil.moveToSlot.
 */
package app.playback

import app.feed.DelayUtil
import app.feed.Playlist

class DelayedSlotAction(
    private val target: Playlist,
    private val slotIndex: Int
) {
    suspend operator fun invoke() {
        DelayUtil.moveToSlot(target, slotIndex)
    }
}
