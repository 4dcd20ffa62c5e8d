/*
 * Passes the PlayerView to viewHolder only when built with attach true; otherwise the view is
 * ignored.
 */
package app.playback

import X.I0_2
import androidx.media3.ui.PlayerView

class PlayerViewSetter(
    private val viewHolder: I0_2<PlayerView?>,
    private val attach: Boolean
) : (PlayerView) -> Unit {

    override fun invoke(view: PlayerView) {
        if (attach) viewHolder.value = view
    }
}
