/*
 * Extends the size-resolver interface with a reset operation that implementers must supply.
 */
package app.sizing

import api.ApiMarker
import coil.size.SizeResolver
import runtime.StableMarker

@StableMarker
@ApiMarker
interface Resettable : SizeResolver {
    fun reset()
}
