/*
 * Single-method supplier of a Long value that can be written as a lambda.
 */
package app.animation.disappearing

@v4.d_2
@q.a0_2
fun interface LongProvider {
    fun provide(): Long
}
