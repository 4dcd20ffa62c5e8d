/*
 * One callback object with two behaviours, chosen by the constructor used. Kind 0 takes a w0.c_2
 * and turns scale into fadeWidth through U0. Depending on c() and d() of a y.G_2, it passes a
 * two-colour list with a horizontal range at the start or end to w0.f_2.Y. Kind 1 takes a Long
 * time, keeps the first one as a start, and hands the scaled elapsed time to an o.E0_2.
 */
package app.tv.ui

import kotlin.math.roundToLong

class EdgeFadeDrawer : Function1<Any?, Unit> {
    val kind: Int
    /**
     * Holds a y.G_2 for kind 0 or an o.E0_2 for kind 1, so invoke casts it back by kind.
     */
    val state: Any?
    val scale: Float


    constructor(scale: Float, state: y.G_2) {
        kind = 0
        this.scale = scale
        this.state = state
    }

    constructor(state: o.E0_2, scale: Float) {
        kind = 1
        this.state = state
        this.scale = scale
    }

    override fun invoke(
        p1: Any?
    ) {
        when (kind) {
            0 -> {
                val drawScope = p1 as w0.c_2
                drawScope.B1()
                val fadeWidth = drawScope.U0(scale)
                val listState = state as y.G_2
                // Fade on the leading edge.
                if (listState.c()) {
                    val startColor = u0.t_2.f
                    val endColor = u0.t_2.b
                    w0.f_2.Y(
                        drawScope,
                        androidx.emoji2.text.x_2.j(listOf(u0.t_2(startColor), u0.t_2(endColor)), 0.0F, fadeWidth),
                        0L, 0L, 0.0F, null, 6, 62
                    )
                }
                // Fade on the trailing edge.
                if (listState.d()) {
                    val startColor = u0.t_2.b
                    val endColor = u0.t_2.f
                    w0.f_2.Y(
                        drawScope,
                        androidx.emoji2.text.x_2.j(
                            listOf(u0.t_2(startColor), u0.t_2(endColor)),
                            Float.fromBits((drawScope.s() shr 32).toInt()) - fadeWidth,
                            Float.fromBits((drawScope.s() shr 32).toInt())
                        ),
                        0L, 0L, 0.0F, null, 6, 62
                    )
                }
            }
            else -> {
                val long = p1 as Long
                val transition = state as o.E0_2
                if (!transition.g()) {
                    val startTime = transition.g
                    // Long.MIN_VALUE means no start was recorded yet, so the first time seen
                    // becomes elapsed zero.
                    if (startTime.a() == Long.MIN_VALUE) {
                        startTime.l(long)
                        (transition.a.c as X.U0_2).setValue(true)
                    }
                    var e = long - startTime.a()
                    val m296 = this.scale
                    // Example: 1000 elapsed with scale 2.0 gives 500. With scale 0 the raw elapsed
                    // value is kept, and h receives true.
                    if (m296 != 0.0F) {
                        e = (e.toDouble() / m296).roundToLong()
                    }
                    transition.n(e)
                    transition.h(e, m296 == 0.0F)
                }
            }
        }

    }
}
