/*
 * Applies a Compose fill or stroke style to the TextPaint of the characters it covers, so text in
 * a span can be drawn outlined. Stroke joins and caps are mapped one to one onto
 * android.graphics.Paint values. UpdateAppearance marks the span as changing only how the
 * characters are drawn.
 */
package ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle as PaintStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle

/** Quét Paint.style + strokeWidth cho span outline. */
class PaintStyleSpan(val style: PaintStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        if (tp == null) return
        when (style) {
            // Fill only sets the paint style; width, join, cap and path effect stay as the paint
            // already had them.
            Fill -> tp.style = Paint.Style.FILL
            is StrokeStyle -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = style.width
                tp.strokeMiter = style.miter
                // Any join other than the three matched falls back to MITER, and any other cap
                // below falls back to BUTT.
                tp.strokeJoin = when {
                    style.join == StrokeJoin.Miter -> Paint.Join.MITER
                    style.join == StrokeJoin.Round -> Paint.Join.ROUND
                    style.join == StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                tp.strokeCap = when {
                    style.cap == StrokeCap.Butt -> Paint.Cap.BUTT
                    style.cap == StrokeCap.Round -> Paint.Cap.ROUND
                    style.cap == StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // PathEffect được chuyển sang android.graphics.PathEffect.
                // Cleared when none is set, so any effect already on the paint is not drawn here.
                tp.pathEffect = style.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
