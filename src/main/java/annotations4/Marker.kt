/*
 * Declares an empty interface that carries the g0_2 annotation.
 */
package annotations4

import X.g0_2

@g0_2
interface Marker {
}
