/*
 * Kinds 0 and 1 give false for a null source, otherwise kind 2's result, an equality test on the
 * source's fields.
 */
package app.input

class BooleanProvider(val source: F.d1_2?, val kind: Int) : () -> Any {
  override fun invoke(): Any {
    return when (kind) {
      0 -> source?.let { BooleanProvider(it, 2).invoke() as Boolean } ?: false
      1 -> source?.let { BooleanProvider(it, 2).invoke() as Boolean } ?: false
      else -> source!!.run { b == (a.value as X0.T_2?)?.a?.a }
    }
  }
}
