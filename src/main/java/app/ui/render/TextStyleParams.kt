/*
 * Holds immutable text-drawing parameters and gives them value equality over all fourteen fields.
 * Two instances with the same text, spans, brushes, widths, stroke codes, radii and line limit
 * compare equal and hash alike. Stroke cap and join are compared through helper functions rather
 * than directly.
 */
package app.ui.render

import com.google.android.gms.internal.measurement.S_2

class TextStyleParams(
    val text: String,
    val spans: List<*>,
    val maxLines: Int,
    val startBrush: u0.o_2?,
    val startWidth: Float,
    val endBrush: u0.o_2?,
    val topWidth: Float,
    val bottomWidth: Float,
    val strokeCap: Int,
    val strokeJoin: Int,
    val topLeftRadius: Float,
    val topRightRadius: Float,
    val bottomRightRadius: Float,
    val bottomLeftRadius: Float,
) : RenderStyle() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact runtime classes are compared, so any other RenderStyle with matching values is
        // still unequal.
        if (other == null || TextStyleParams::class.java != other.javaClass) {
            return false
        }
        other as TextStyleParams
        if (text != other.text) {
            return false
        }
        if (startBrush != other.startBrush) {
            return false
        }
        if (startWidth != other.startWidth) {
            return false
        }
        if (endBrush != other.endBrush) {
            return false
        }
        if (topWidth != other.topWidth || bottomWidth != other.bottomWidth) {
            return false
        }
        // The two Int codes are compared by u0.B_2.o and u0.B_2.p, so those helpers decide which
        // codes count as the same.
        if (!u0.B_2.o(strokeCap, other.strokeCap)) {
            return false
        }
        if (!u0.B_2.p(strokeJoin, other.strokeJoin)) {
            return false
        }
        if (topLeftRadius != other.topLeftRadius || topRightRadius != other.topRightRadius ||
            bottomRightRadius != other.bottomRightRadius || bottomLeftRadius != other.bottomLeftRadius ||
            maxLines != other.maxLines
        ) {
            return false
        }
        // spans is compared last, with List equality, element by element in order.
        return spans == other.spans
    }

    override fun hashCode(): Int {
        // A multiply-by-31 chain follows the constructor order, except that maxLines is added last
        // without a multiply.
        var result = text.hashCode() * 31
        result = (spans.hashCode() + result) * 31
        // A null brush contributes 0, so it hashes like a brush whose hashCode is 0. equals still
        // tells them apart.
        result = (result + (startBrush?.hashCode() ?: 0)) * 31
        result = S_2.d(startWidth, result, 31)
        result = (result + (endBrush?.hashCode() ?: 0)) * 31
        result = S_2.d(topWidth, result, 31)
        result = S_2.d(bottomWidth, result, 31)
        result = S_2.e(strokeCap, result, 31)
        result = S_2.e(strokeJoin, result, 31)
        result = S_2.d(topLeftRadius, result, 31)
        result = S_2.d(topRightRadius, result, 31)
        result = S_2.d(bottomRightRadius, result, 31)
        result = S_2.d(bottomLeftRadius, result, 31)
        // With everything else fixed, maxLines 3 and 4 give hashes that differ by exactly 1, since
        // maxLines is the final added term.
        return maxLines.hashCode() + result
    }
}
