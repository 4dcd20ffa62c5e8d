/*
 * Adds start, end, length and count queries to EditHost, plus distance and moveTo over two
 * positions.
 */
package app.animation.disappearing

import sessions.EditHost

interface TextEditSession : EditHost {
    fun start(): Int
    fun end(): Int
    fun distance(start: Int, end: Int): Int
    fun moveTo(start: Int, end: Int)
    fun length(): Int
    fun count(): Int
}
