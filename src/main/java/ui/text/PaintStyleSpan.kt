package ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import graphics.ColorPalette
import drawing.PaintStyle
import drawing.StrokeStyle

/** Quét Paint.style + strokeWidth cho span outline. */
class PaintStyleSpan(val style: PaintStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        if (tp == null) return
        when (style) {
            // Fill only switches the style; stroke width, miter, join, cap and path effect stay as
            // they already were on the paint.
            PaintStyle.Fill -> tp.style = Paint.Style.FILL
            is StrokeStyle -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = style.width
                tp.strokeMiter = style.miter
                // A join that matches none of 0, 1 or 2 falls back to MITER.
                tp.strokeJoin = when {
                    ColorPalette.sameJoin(style.join, 0) -> Paint.Join.MITER
                    ColorPalette.sameJoin(style.join, 1) -> Paint.Join.ROUND
                    ColorPalette.sameJoin(style.join, 2) -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // A cap that matches none of 0, 1 or 2 falls back to BUTT.
                tp.strokeCap = when {
                    ColorPalette.sameCap(style.cap, 0) -> Paint.Cap.BUTT
                    ColorPalette.sameCap(style.cap, 1) -> Paint.Cap.ROUND
                    ColorPalette.sameCap(style.cap, 2) -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Không có PathEffect nào chuyển được sang android.graphics.PathEffect.
                if (style.pathEffect != null) throw ClassCastException()
                // Cleared so any effect already on the paint is not drawn here.
                tp.pathEffect = null
            }
        }
    }
}
