/*
 * Maps a key object to an integer position through its single method.
 */
package app.animation.disappearing

interface ItemIndexer {
    fun indexOf(key: Any): Int
}
