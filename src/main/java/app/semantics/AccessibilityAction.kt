/*
 * Pairs an optional label with an optional action and gives the pair value equality, so two
 * instances are equal when their labels match and their actions compare equal.
 */
package app.semantics

class AccessibilityAction(val label: String?, val action: Function<Boolean>?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityAction) return false

        if (label != other.label) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // A null label or action contributes 0, and the factor of 31 combines the two fields.
        // Equal instances therefore always produce equal hashes.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
