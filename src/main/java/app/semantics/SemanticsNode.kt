/*
 * Describes a semantics node through its configuration, layout node, child nodes and merge flag.
 */
package app.semantics

import N0.P_2

interface SemanticsNode : androidx.compose.ui.layout.F_2 {
    val semanticsConfiguration: SemanticsConfiguration
    val layoutNode: P_2
    val children: List<SemanticsNode>
    val isMerging: Boolean
}
