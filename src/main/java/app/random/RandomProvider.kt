/*
 * Each read of random returns whatever threadLocal.get() yields at that moment.
 */
package app.random

import java.util.Random

class RandomProvider : RandomSource() {
    private val threadLocal = RandomThreadLocal(0)

    override val random: Random
        get() = threadLocal.get()
}
