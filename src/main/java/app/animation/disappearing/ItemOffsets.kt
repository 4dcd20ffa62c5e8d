/*
 * Exposes an item count and a Long offset looked up by item index.
 */
package app.animation.disappearing

interface ItemOffsets {
    val itemCount: Int
    fun getItemOffset(index: Int): Long
}
