/*
 * Holds a source string, its replacement, a flag for whether the replacement is shown, and an
 * optional cached AdLoadTask. equals and hashCode use all four, so changing replacementText, the
 * flag or the cache while the object is a hash-map key or set member breaks lookups.
 */
package R

public class TextSubstitution(public val sourceText: String, public var replacementText: String) {
    public var isShowingSubstitution: Boolean = false
    public var layoutCache: AdLoadTask? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSubstitution) return false

        if (sourceText != other.sourceText) return false
        if (replacementText != other.replacementText) return false
        if (isShowingSubstitution != other.isShowingSubstitution) return false
        if (layoutCache != other.layoutCache) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceText.hashCode()
        result = 31 * result + replacementText.hashCode()
        result = 31 * result + isShowingSubstitution.hashCode()
        // A null cache adds 0 to the hash.
        result = 31 * result + (layoutCache?.hashCode() ?: 0)
        return result
    }

    /**
     * Both texts are left out of the printed form.
     */
    public override fun toString(): String {
        return "TextSubstitution(" +
            "layoutCache=${layoutCache}, " +
            "isShowingSubstitution=${isShowingSubstitution}" +
            ")"
    }
}
