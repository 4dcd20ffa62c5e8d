/*
 * Carries a semantics-building function and a merge flag. Each read of semanticsConfiguration
 * builds a fresh configuration from them. a() creates a SemanticsModifierNode holding the same two
 * values, and b() copies them onto an existing node, so a reused node ends up matching the current
 * element.
 */
package app.semantics

import N0.j0_2

@g0.t_2
class SemanticsElement(
    val properties: Function1<SemanticsConfiguration, Unit>,
    val mergeDescendants: Boolean
) : j0_2(), SemanticsModifier {
    override val semanticsConfiguration: SemanticsConfiguration
        get() = SemanticsConfiguration().apply {
            // The flag is set before properties runs, so the properties block can still override
            // it.
            this.mergeDescendants = this@SemanticsElement.mergeDescendants
            properties(this)
         }

    override fun a(): n0.s_2 = SemanticsModifierNode().apply {
        mergeDescendants = this@SemanticsElement.mergeDescendants
        properties = this@SemanticsElement.properties
    }

    override fun b(node: n0.s_2) {
        // The cast throws ClassCastException if a node of any other type is passed.
        node as SemanticsModifierNode
        node.mergeDescendants = this.mergeDescendants
        node.properties = this.properties
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemanticsElement) return false

        if (mergeDescendants != other.mergeDescendants) return false
        // Functions are compared by identity, so two distinct but equivalent lambdas make the
        // elements unequal.
        if (properties !== other.properties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mergeDescendants.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

}
