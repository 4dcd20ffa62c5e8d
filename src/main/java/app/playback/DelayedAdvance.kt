/*
 * Suspending wrapper that hands cursor and index to Y_2.g.
 */
package app.playback

import C.Y_2
import C.d_2

suspend fun DelayedAdvance(cursor: d_2, index: Int) {
    Y_2.g(cursor, index)
}
