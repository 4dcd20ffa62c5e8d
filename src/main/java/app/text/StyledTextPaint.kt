/*
 * Extends Android's TextPaint with cached styling state, so that a repeated brush, color, draw
 * style, shadow, decoration or blend value is not applied again. Each setter compares the value
 * with its field and writes through to the paint only on a change. Solid colors and shader brushes
 * exclude each other: setting one clears the fields of the other, so switching back applies the
 * value in full.
 */
package app.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.brush.TextDecoration
import app.colorutil.modulateColor
import app.drawstyle.Fill
import app.drawstyle.PaintStyle
import app.drawstyle.StrokeStyle
import app.geometry.TextSizeHolder
import app.lambdas.ShaderStateCreator
import app.paint.AndroidPaint
import app.paint.Brush
import app.paint.Color
import app.paint.ColorPalette
import app.paint.NativePaint
import app.paint.Shadow
import app.paint.ShaderBrush
import app.paint.SolidBrush
import app.runtime.ReadableState
import app.runtime.computedState

class StyledTextPaint(
    flag: Int,
) : TextPaint(flag) {
    /**
     * A null brush clears every shader field. A SolidBrush goes through setSolidColor after
     * modulateColor combines fraction with the brush color. A ShaderBrush reuses its computed
     * shader state while the brush and size match the cache. Other Brush types match neither
     * branch and change nothing.
     */
    fun applyState(brush: Brush?, sizeInput: Long, fraction: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            sizeHolder = null
            shader = null
        } else {
            when (brush) {
                is SolidBrush -> {
                    setSolidColor(
                        modulateColor(fraction, brush.color),
                    )
                }

                is ShaderBrush -> {
                    val cachedSize = sizeHolder
                    // A cache hit needs the same brush and a stored size equal to sizeInput. On a
                    // miss with a specified size, the brush, the size and a new computed shader
                    // state are stored together, so the three stay in step.
                    val cachedSizeMatch = this.brush == brush &&
                        cachedSize != null && TextSizeHolder.equalValues(cachedSize.packedValue, sizeInput)
                    // 9205357640488583168L marks an unspecified size
                    if (!cachedSizeMatch && sizeInput != 9205357640488583168L) {
                        this.brush = brush
                        sizeHolder = TextSizeHolder(sizeInput)
                        shaderState = computedState(ShaderStateCreator(brush, sizeInput, 1))
                    }
                    (getPaintWrapper() as AndroidPaint).setShader(shaderState?.value as Shader?)
                    // Cleared so that a later setSolidColor with the previous color is not cut
                    // short by its equality check.
                    solidColor = null
                    applyAlphaFraction(this, fraction)
                }
            }
        }
    }

    /**
     * Returns early when the color equals the cached one. Otherwise it stores the color, sets its
     * ARGB form on the paint and drops every shader field. A following ShaderBrush then cannot
     * match the cache and builds its shader again.
     */
    fun setSolidColor(color: Long) {
        val current = solidColor
        if (current != null && Color.equalValues(current.value, color)) return
        // 16L marks an unspecified color
        if (color == 16L) return
        solidColor = Color(color)
        setColor(ColorPalette.toArgb(color))
        shaderState = null
        brush = null
        sizeHolder = null
        shader = null
    }

    /**
     * A null style keeps the current one. Only Fill and StrokeStyle are handled. The stroke branch
     * pushes width, miter, cap, join and path effect through the wrapper whenever the cached style
     * differs.
     */
    fun setDrawStyle(drawStyle: PaintStyle?) {
        if (drawStyle == null) return
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            when (drawStyle) {
                Fill -> {
                    style = Paint.Style.FILL
                }
                is StrokeStyle -> {
                    (getPaintWrapper() as AndroidPaint).setStyleMode(1)
                    (getPaintWrapper() as AndroidPaint).setStrokeWidth(drawStyle.width)
                    (getPaintWrapper() as AndroidPaint).setStrokeMiter(drawStyle.miter)
                    (getPaintWrapper() as AndroidPaint).setStrokeCap(drawStyle.cap)
                    (getPaintWrapper() as AndroidPaint).setStrokeJoin(drawStyle.join)
                    (getPaintWrapper() as AndroidPaint).setPathEffect(drawStyle.pathEffect)
                }
            }
        }
    }

    fun setShadow(newShadow: Shadow?) {
        // A null shadow is ignored, and an equal shadow is not applied again. Shadow.NONE clears
        // the layer.
        if (newShadow == null) return
        if (shadow != newShadow) {
            shadow = newShadow
            if (shadow == Shadow.NONE) {
                clearShadowLayer()
            } else {
                // A zero radius would make Android's setShadowLayer remove the layer, so
                // Float.MIN_VALUE is passed instead and the shadow still draws. The offset packs
                // two floats: the upper 32 bits give dx and the lower 32 bits give dy.
                val blurRadius = shadow!!.blurRadius
                setShadowLayer(
                    blurRadius.takeIf { it != 0f } ?: Float.MIN_VALUE,
                    java.lang.Float.intBitsToFloat((shadow!!.offset shr 32).toInt()),
                    java.lang.Float.intBitsToFloat(
                        (shadow!!.offset and 4294967295L).toInt(),
                    ),
                    ColorPalette.toArgb(
                        shadow!!.color,
                    ),
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // bit 1: underline, bit 2: line-through
            val mask = textDecoration.mask
            // Each flag is true only when its bit is already set. For example, mask 3 turns on
            // both underline and strike-through, while mask 2 turns on strike-through only.
            isUnderlineText = (mask or 1) == mask
            val currentMask = this.textDecoration!!.mask
            isStrikeThruText = (currentMask or 2) == currentMask
        }
    }

    /**
     * Creates the AndroidPaint wrapper around this paint on first use and caches it in
     * paintWrapper. The casts to AndroidPaint elsewhere hold because only AndroidPaint instances
     * are stored there.
     */
    fun getPaintWrapper(): NativePaint {
        val current = paintWrapper
        if (current != null) {
            return current
        }
        return AndroidPaint(this).also {
            paintWrapper = it
        }
    }

    fun setColorInt(value: Int) {
        // The value goes to the wrapper's setBlendMode unless ColorPalette.isSameMode reports that
        // it matches colorInt, which starts at 0.
        if (ColorPalette.isSameMode(value, colorInt)) {
            return
        }
        (getPaintWrapper() as AndroidPaint).setBlendMode(value)
        colorInt = value
    }

    @JvmField
    var paintWrapper: AndroidPaint? = null

    @JvmField
    var textDecoration: TextDecoration? = null

    @JvmField
    var colorInt: Int = 0

    @JvmField
    var shadow: Shadow? = null

    @JvmField
    var solidColor: Color? = null

    /**
     * brush, shaderState and sizeHolder form the shader cache that applyState reads; they are set
     * together and cleared together.
     */
    @JvmField
    var brush: Brush? = null

    @JvmField
    var shaderState: ReadableState? = null

    @JvmField
    var sizeHolder: TextSizeHolder? = null

    @JvmField
    var drawStyle: PaintStyle? = null
}
