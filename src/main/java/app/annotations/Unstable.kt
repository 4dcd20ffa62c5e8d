/*
 * Declares a marker interface carrying the Compose Stable annotation under an alias.
 */
package app.annotations

import androidx.compose.runtime.Stable as c2_2

@c2_2
interface Unstable
