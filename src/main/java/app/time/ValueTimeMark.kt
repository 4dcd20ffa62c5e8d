/*
 * Wraps a Long reading as a comparable time mark. Equality and hashing use the reading alone.
 * compareTo accepts only another ValueTimeMark and takes its sign from differenceBetween through
 * Duration.compareToZero.
 */
package app.time

import app.time.e_2
import app.time.g_2

class ValueTimeMark(val reading: Long) : ComparableTimeMark {

    override fun compareTo(other: ComparableTimeMark): Int {
        val reading = this.reading
        if (other !is ValueTimeMark) {
            throw IllegalArgumentException(
                "Subtracting or comparing time marks from different time sources is not possible: ValueTimeMark(reading=$reading) and $other"
            )
        }
        return Duration.compareToZero(differenceBetween(reading, other.reading))
    }

    override fun equals(other: Any?): Boolean =
        other is ValueTimeMark && this.reading == other.reading

    override fun hashCode(): Int =
        reading.hashCode()

    override fun toString() = "ValueTimeMark(reading=$reading)"

    companion object {
        /**
         * Returns the raw duration between two readings in nanoseconds; saturated readings are handled apart.
         */
        @JvmStatic
        fun differenceBetween(reading: Long, otherReading: Long): Long {
            g_2.b
            val unit = e_2.NANOSECONDS
            val result: Long
            // The test holds for Long.MAX_VALUE and for Long.MIN_VALUE, whose minus one wraps to
            // Long.MAX_VALUE; two equal such readings give zero.
            if (((otherReading - 1L) or 1L) == Long.MAX_VALUE) {
                if (reading == otherReading) {
                    Duration.ZERO
                    result = 0L
                } else {
                    result = Duration.unaryMinus(a.a_2.s(otherReading))
                }
            } else {
                // When only this reading meets the same test, it alone is passed to a.a_2.s;
                // otherwise both readings go to a.a_2.B with NANOSECONDS.
                result = if ((1L or (reading - 1L)) == Long.MAX_VALUE) a.a_2.s(reading)
                    else a.a_2.B(reading, otherReading, unit)
            }
            return result
        }
    }
}
