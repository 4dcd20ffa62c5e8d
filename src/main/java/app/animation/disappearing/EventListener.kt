/*
 * Single-method callback that receives an Event and can be written as a lambda.
 */
package app.animation.disappearing

@v4.d_2
@q.a0_2
fun interface EventListener {
    fun onEvent(event: Event)
}
