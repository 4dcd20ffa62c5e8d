/*
 * Describes a style by alpha, color and brush, and merges two styles: a BrushStyleValue side wins
 * over other implementations, and takeOrElse falls back when a style equals UnsetStyle.
 */
package app.brush

import u0.o_2

interface BrushStyle {
    val alpha: Float
    val color: Long
    val brush: o_2

    fun merge(other: BrushStyle): BrushStyle {
        if (other is BrushStyleValue && this is BrushStyleValue) {
            // When both are concrete, the brush comes from other and so does alpha unless it is
            // NaN, e.g. this 0.5 merged with other NaN keeps 0.5.
            return BrushStyleValue(
                brush = other.brush,
                alpha = if (other.alpha.isNaN()) {
                    alpha
                } else {
                    other.alpha
                }
            )
        } else if (other !is BrushStyleValue && this is BrushStyleValue) {
            return this
        } else if (this !is BrushStyleValue && other is BrushStyleValue) {
            return other
        } else {
            return other.takeOrElse {
                this
            }
        }
    }

    fun takeOrElse(block: () -> BrushStyle): BrushStyle
            = if (this != UnsetStyle) this else block()
}
