/*
 * Adapts a no-argument action into a one-argument callback, where kind decides how the argument is
 * cast, whether the action runs and what is returned.
 */
package app.detail

class ClickHandler(private val action: () -> Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Kinds 0 and 1 run the action only when a() is true. Kind 2 returns the action's
            // result cast to t0.b_2?, and every other kind returns Unit.
            if ((p1 as s0.H_2).a()) {
                action()
            }
            Unit
        }
        1 -> {
            if ((p1 as s0.H_2).a()) {
                action()
            }
            Unit
        }
        2 -> {
            (p1 as j1.c_2?)
            action() as t0.b_2?
        }
        else -> {
            (p1 as F.o0_2)
            action()
            Unit
        }
    }
}
