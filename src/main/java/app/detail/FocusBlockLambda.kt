/*
 * Given a u_2, calls its a(C_2.c) when enabled is false; with enabled true it makes no call.
 */
package app.detail

import s0.C_2
import s0.u_2

class FocusBlockLambda(private val enabled: Boolean, private val mode: Int) : Function1<u_2, Unit> {
    override fun invoke(focusProperties: u_2) {
        if (this.mode != 0) {
            if (!enabled) focusProperties.a(C_2.c)
        } else {
            if (!enabled) focusProperties.a(C_2.c)
        }
    }
}
