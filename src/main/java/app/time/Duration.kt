/*
 * Static helpers on a Long raw duration encoding, in which the value is shifted left by one and
 * the lowest bit marks the unit. plus adds two values: it keeps same-unit sums when they are in
 * range, hands mixed units to addMixedRanges and lets INFINITE or NEG_INFINITE win over any finite
 * value. compareToZero, inWholeMilliseconds, getValueInUnit and unaryMinus read or flip that
 * encoding, and appendFractional formats a whole value with its fractional digits.
 */
package app.time

import app.time.d_2
import app.time.e_2
import kotlin.reflect.D_2
import kotlin.text.k_2

// Raw duration values hold nanoseconds (lowest bit 0) or milliseconds (lowest bit 1), shifted left by one.
abstract class Duration : Comparable<Duration> {

    companion object {
        @JvmField
        val ZERO: Int

        @JvmField
        val INFINITE: Long

        @JvmField
        val NEG_INFINITE: Long

        init {
            ZERO = 0
            d_2.a
            // 4611686018427387903 is 2^62 − 1, the largest magnitude that still fits after the
            // left shift by one.
            INFINITE = H2.g_2.l(4611686018427387903L)
            NEG_INFINITE = H2.g_2.l(-4611686018427387903L)
        }

        /**
         * Adds a number of nanoseconds to a number of milliseconds, clamping to the millisecond range on overflow.
         */
        @JvmStatic
        fun addMixedRanges(thisMillis: Long, otherNanos: Long): Long {
            val nanosInMilli: Long = 1000000
            val otherMillis = otherNanos / nanosInMilli
            val totalMillis = thisMillis + otherMillis
            val result: Long
            if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
                // Example: thisMillis 5 and otherNanos 2,500,000 give otherMillis 2 and
                // totalMillis 7, so the result is (7,000,000 + 500,000) shl 1 = 15,000,000, a
                // nanosecond value of 7.5 ms.
                result = (totalMillis * nanosInMilli + (otherNanos - otherMillis * nanosInMilli)) shl 1
                d_2.a
            } else {
                // Outside the range, the millisecond total is clamped to ±(2^62 − 1) before being
                // passed to H2.g_2.l.
                result = H2.g_2.l(D_2.r(totalMillis, -4611686018427387903L, 4611686018427387903L))
            }
            return result
        }

        /**
         * Appends the whole value, the fractional digits without trailing zeros and the suffix.
         */
        @JvmStatic
        fun appendFractional(
            builder: StringBuilder,
            whole: Int,
            fraction: Int,
            fractionWidth: Int,
            suffix: String,
            groupDigits: Boolean
        ) {
            builder.append(whole)
            if (fraction != 0) {
                builder.append('.')
                val digits = k_2.h0(fractionWidth, fraction.toString())
                val length = digits.length
                // The loop scans from the end for the last non-zero digit; lastNonZero stays -1
                // only if every digit is '0'.
                var lastNonZero = -1
                var position = length - 1
                if (position >= 0) {
                    while (true) {
                        val next = position - 1
                        if (digits[position] != '0') {
                            lastNonZero = position
                            break
                        }
                        if (next < 0) {
                            break
                        }
                        position = next
                    }
                }
                val end = lastNonZero + 1
                // Example: digits "500" give lastNonZero 0 and end 1; without groupDigits "5" is
                // appended, and with it (0 + 3) / 3 * 3 = 3 keeps "500".
                if (!groupDigits && end < 3) {
                    builder.append(digits, 0, end)
                } else {
                    // Digits are cut at a multiple of three.
                    builder.append(digits, 0, (lastNonZero + 3) / 3 * 3)
                }
            }
            builder.append(suffix)
        }

        /**
         * Compares a raw duration value with zero.
         */
        @JvmStatic
        fun compareToZero(rawValue: Long): Int {
            // A non-negative value with the millisecond bit set counts as positive. Example: raw 3
            // returns 1, while raw 0 returns 0 and raw -2 returns -1 through compareTo.
            if (rawValue >= 0L && (rawValue.toInt() and 1) != 0) {
                val difference = (rawValue.toInt() and 1) - (0L.toInt() and 1)
                return if (rawValue < 0L) -difference else difference
            }
            return rawValue.compareTo(0L)
        }

        @JvmStatic
        fun inWholeMilliseconds(rawValue: Long): Long {
            // Finite millisecond values only need the shift back; all other values go through
            // getValueInUnit.
            return if ((rawValue.toInt() and 1) == 1 && !isInfinite(rawValue)) rawValue shr 1
                else getValueInUnit(rawValue, e_2.MILLISECONDS)
        }

        @JvmStatic
        fun isInfinite(rawValue: Long): Boolean {
            return rawValue == INFINITE || rawValue == NEG_INFINITE
        }

        /**
         * Adds two raw duration values.
         */
        @JvmStatic
        fun plus(rawValue: Long, otherRawValue: Long): Long {
            if (isInfinite(rawValue)) {
                // Opposite signs show up as a negative xor of the two values, so INFINITE plus
                // NEG_INFINITE throws, while two equal infinities return the first.
                if (isInfinite(otherRawValue) && (otherRawValue xor rawValue) < 0L) {
                    throw IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.")
                }
                return rawValue
            }
            if (isInfinite(otherRawValue)) {
                return otherRawValue
            }
            val unitBit = rawValue.toInt() and 1
            val result: Long
            if (unitBit == (otherRawValue.toInt() and 1)) {
                // Example: two millisecond values 3 and 4 sum to 7, which lies in the millisecond
                // range, so the result is 7,000,000 nanoseconds stored as 14,000,000.
                val sum = (rawValue shr 1) + (otherRawValue shr 1)
                if (unitBit == 0) {
                    if (-4611686018426999999L <= sum && sum < 4611686018427000000L) {
                        result = sum shl 1
                        d_2.a
                    } else {
                        result = H2.g_2.l(sum / 1000000)
                    }
                } else if (-4611686018426L <= sum && sum < 4611686018427L) {
                    result = (sum * 1000000) shl 1
                    d_2.a
                } else {
                    result = H2.g_2.l(D_2.r(sum, -4611686018427387903L, 4611686018427387903L))
                }
            } else {
                // The millisecond operand is always passed first, whichever side it came from.
                result = if (unitBit == 1) addMixedRanges(rawValue shr 1, otherRawValue shr 1)
                    else addMixedRanges(otherRawValue shr 1, rawValue shr 1)
            }
            return result
        }

        @JvmStatic
        fun getValueInUnit(rawValue: Long, unit: e_2): Long {
            // Infinities map to Long.MAX_VALUE and Long.MIN_VALUE; finite values go to S4.a_2.n
            // with NANOSECONDS for bit 0 and MILLISECONDS for bit 1 as the source unit.
            return if (rawValue == INFINITE) Long.MAX_VALUE
                else if (rawValue == NEG_INFINITE) Long.MIN_VALUE
                else S4.a_2.n(rawValue shr 1, if ((rawValue.toInt() and 1) == 0) e_2.NANOSECONDS else e_2.MILLISECONDS, unit)
        }

        /**
         * Returns the negative of a raw duration value.
         */
        @JvmStatic
        fun unaryMinus(rawValue: Long): Long {
            d_2.a
            // Only the shifted magnitude is negated, and the unit bit is added back. Example: raw
            // 7 (3 in milliseconds) becomes -6 + 1 = -5, which shifts back to -3 and still has bit
            // 1.
            return (-(rawValue shr 1) shl 1) + (rawValue.toInt() and 1)
        }
    }
}
