/*
 * Declares one callback that receives a layout node and its semantics configuration.
 */
package app.semantics

import N0.P_2

interface SemanticsApplier {
    fun apply(
        layoutNode: P_2,
        configuration: SemanticsConfiguration
    )
}
