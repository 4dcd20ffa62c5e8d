/*
 * Records the constraints of every measurement pass and hands them to a coroutine waiting for a
 * usable size. Each call to `e` pushes the incoming constraints into `sizeEvents`, then measures
 * the child and places it at its own measured size. `awaitFirstSize` suspends until constraints
 * with nonzero max width and height arrive, so it only resolves once a measurement has run. It
 * then turns each bounded max side into a pixel dimension.
 */
package app.sizing

import androidx.compose.ui.layout.H_2
import androidx.compose.ui.layout.X_2
import androidx.compose.ui.layout.Z_2
import androidx.compose.ui.layout.b0_2
import app.animation.disappearing.PlacementBlock
import checks.PixelChecks
import dimension.Dimension
import dimension.PixelDimension
import dimension.Size
import dimension.SizeResolver
import dimension.UndefinedDimension
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import unit.Constraints

class SizeRelay : SizeResolver, H_2 {
    /**
     * With replay 1, a collector that starts after measurement still sees the latest constraints.
     * DROP_OLDEST means `tryEmit` never fails, so measurement never blocks on slow collectors.
     */
    val sizeEvents = MutableSharedFlow<Constraints>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun e(measure_scope: b0_2, measure: X_2, constraints: Long): Z_2 {
        val size = Constraints(constraints)
        sizeEvents.tryEmit(size)

        val placeable = measure.L(constraints)
        return measure_scope.z0(
            placeable.c,
            placeable.e,
            emptyMap(),
            PlacementBlock(placeable, 8)
        )
    }

    override suspend fun awaitFirstSize(): Size {
        // Zero-width or zero-height constraints, for example max width 0 before the parent has
        // space, are skipped rather than resolved.
        val size = sizeEvents.first {
            Constraints.maxWidth(it.value) != 0 && Constraints.maxHeight(it.value) != 0
        }
        val raw = size.value

        // An unbounded side (Int.MAX_VALUE) stays undefined.
        val maxWidth = Constraints.maxWidth(raw)
        val width: Dimension = if (maxWidth != Int.MAX_VALUE) {
            PixelChecks.validate(maxWidth)
            PixelDimension(maxWidth)
        } else {
            UndefinedDimension
        }
        val maxHeight = Constraints.maxHeight(raw)
        val height: Dimension = if (maxHeight != Int.MAX_VALUE) {
            PixelChecks.validate(maxHeight)
            PixelDimension(maxHeight)
        } else {
            UndefinedDimension
        }

        return Size(width, height)
    }
}
