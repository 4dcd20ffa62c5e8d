/*
 * Holds keyboard option values where only imeAction depends on the constructor; every other field
 * is fixed. Equality, hashing and text form compare and print the int fields through helper
 * objects in b1.
 */
package app.input

/**
 * For example, KeyboardOptions(5, 0) keeps imeAction 5, while any mask containing 8, such as 127,
 * turns it into -1.
 */
class KeyboardOptions(imeAction: Int, mask: Int) {
  val capitalization: Int = -1
  val autoCorrectEnabled: Boolean? = null
  val keyboardType: Int = 0
  // bit 3 of the mask marks an omitted imeAction
  val imeAction: Int = if ((mask and 8) != 0) -1 else imeAction
  val showKeyboardOnFocus: Boolean? = null
  val hintLocales: d1.b_2? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KeyboardOptions) return false
    // The int fields are compared through the b1 helpers' a rather than with ==.
    if (!b1.o_2.a(capitalization, other.capitalization)) return false
    if (autoCorrectEnabled != other.autoCorrectEnabled) return false
    if (!b1.p_2.a(keyboardType, other.keyboardType)) return false
    if (!b1.j_2.a(imeAction, other.imeAction)) return false
    if (showKeyboardOnFocus != other.showKeyboardOnFocus) return false
    if (hintLocales != other.hintLocales) return false
    return true
  }

  /**
   * Combines the fields in declaration order with multiplier 31, and null fields contribute 0.
   */
  override fun hashCode(): Int {
    var result = capitalization.hashCode()
    result = 31 * result + (autoCorrectEnabled?.hashCode() ?: 0)
    result = 31 * result + keyboardType.hashCode()
    result = 31 * result + imeAction.hashCode()
    // platform IME options are always null and hash to 0
    result = 31 * result
    result = 31 * result + (showKeyboardOnFocus?.hashCode() ?: 0)
    // The hash uses hintLocales' field c, while equals compares hintLocales as a whole.
    result = 31 * result + (hintLocales?.let { it.c.hashCode() } ?: 0)
    return result
  }

  /**
   * Int fields print through the helpers' b, and platformImeOptions is always printed as null.
   */
  override fun toString(): String =
          "KeyboardOptions(" +
          "capitalization=${b1.o_2.b(capitalization)}, " +
          "autoCorrectEnabled=$autoCorrectEnabled, " +
          "keyboardType=${b1.p_2.b(keyboardType)}, " +
          "imeAction=${b1.j_2.b(imeAction)}, " +
          "platformImeOptions=null, " +
          "showKeyboardOnFocus=$showKeyboardOnFocus, " + "hintLocales=$hintLocales)"

  /**
   * Mask 127 includes 8, so Default has imeAction -1 and its 0 argument is ignored.
   */
  companion object { @JvmField val Default = KeyboardOptions(0, 127) }
}
