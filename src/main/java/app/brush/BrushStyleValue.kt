/*
 * Concrete brush style holding a brush and an alpha; color returns t_2.g whatever the brush, and
 * equality covers brush and alpha only.
 */
package app.brush

import u0.W_2
import u0.t_2

class BrushStyleValue(override val brush: W_2, override val alpha: Float) : BrushStyle {

    override val color: Long get() = t_2.g

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BrushStyleValue) return false

        if (brush != other.brush) return false
        // compareTo makes NaN equal NaN and separates 0.0 from -0.0, which matches the
        // Float.hashCode used below.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$brush, alpha=$alpha)"
    }
}
