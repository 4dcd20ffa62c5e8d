/*
 * Standalone helpers with no shared state. The largest group compiles byte-string options into a
 * flat int trie: `compileOptions` sorts and prunes the strings, then `buildTrie` recursively
 * writes node ints into a buffer, which `compileOptions` reads back into an IntArray. The rest
 * cover packed float pairs, trace filtering, constraint sizing, reflection erasure, text-field
 * selection slices, lenient string formatting and suppressed close errors.
 */
package app.util2

import android.content.Context
import android.os.Build
import app.input.PixelMath
import bytes.Buffer
import bytes.ByteString
import bytes.Options
import com.velbevo.tvbox.data.dto.AppUpdateManifest
import format.FloatFormat
import maps.MapView
import platform.Api31Helper
import platform.PlatformResolver
import platform.ResolveInterceptor
import result.Failure
import store.StoreDefaults
import store.StoreDelegate
import text.SelectionRange
import text.StyledText
import textfield.DecomposedTextField
import trace.Trace
import trace.TraceException
import trace.TraceFrame
import unit.Constraints
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.collections.G_2
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The first value's raw IEEE bits go in the high 32 bits and the second's in the low 32, the same
 * layout `cornerRadiusToString` unpacks.
 */
fun packFloats(val1: Float, val2: Float): Long {
    val v1 = val1.toRawBits().toLong()
    val v2 = val2.toRawBits().toLong()
    // The mask is needed because converting a negative Int to Long sign-extends, which would
    // overwrite the high half with ones.
    return v1.shl(32) or (v2 and 0xFFFFFFFFL)
}

/**
 * Writes one node for `byteStrings[fromIndex, toIndex)`, which must be sorted and agree up to
 * `byteStringOffset`. `rootIndex` is the int position of `buffer`'s start in the final output, so
 * child offsets come out absolute. A node is either a select node, marked by a positive choice
 * count, or a scan node, marked by a negative byte count.
 */
fun buildTrie(
    rootIndex: Long,
    buffer: Buffer,
    byteStringOffset: Int,
    byteStrings: ArrayList<ByteString>,
    fromIndex: Int,
    toIndex: Int,
    indexes: ArrayList<Int>,
) {
    require(fromIndex < toIndex)

    for (i in fromIndex until toIndex) {
        val byteString = byteStrings[i]
        require(byteString.size() >= byteStringOffset)
    }

    var from = fromIndex
    var fromByteString = byteStrings[from]
    val toByteString = byteStrings[toIndex - 1]
    var prefixIndex = -1

    // Sorting puts a string that ends exactly at the offset first. It matches here, so its index
    // becomes this node's prefix result and it is skipped.
    if (byteStringOffset == fromByteString.size()) {
        prefixIndex = indexes[from]
        fromByteString = byteStrings[++from]
    }

    // Sorted strings whose first and last bytes differ at the offset must branch, so a select node
    // is written.
    if (fromByteString.getByte(byteStringOffset) != toByteString.getByte(byteStringOffset)) {
        var selectChoiceCount = 1
        for (i in from + 1 until toIndex) {
            if (byteStrings[i - 1].getByte(byteStringOffset) != byteStrings[i].getByte(byteStringOffset)) {
                selectChoiceCount++
            }
        }

        // Gives the int position just past this node: prior ints, plus the root offset, plus 2
        // header ints, plus one byte and one result per choice. For example, an empty buffer with
        // root 0 and 3 choices gives 0+0+2+6 = 8.
        val footerLength = (buffer.size / 4) + rootIndex + 2 + selectChoiceCount * 2
        buffer.writeInt(selectChoiceCount)
        buffer.writeInt(prefixIndex)
        for (i in from until toIndex) {
            val rangeByte = byteStrings[i].getByte(byteStringOffset)
            if (i == from || rangeByte != byteStrings[i - 1].getByte(byteStringOffset)) {
                buffer.writeInt(rangeByte.toInt() and 0xFF)
            }
        }

        val childNodes = Buffer()
        var rangeStart = from
        while (rangeStart < toIndex) {
            val rangeByte = byteStrings[rangeStart].getByte(byteStringOffset)
            var rangeEnd = toIndex
            var i = rangeStart + 1
            while (i < toIndex) {
                if (rangeByte != byteStrings[i].getByte(byteStringOffset)) {
                    rangeEnd = i
                    break
                }
                i++
            }

            // A single string that ends right after this byte is a leaf and stores its index
            // directly. Otherwise a child node is written.
            if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size()) {
                buffer.writeInt(indexes[rangeStart])
            } else {
                // Child positions are stored negated so that readers can tell them from
                // nonnegative result indexes. For example, footer 8 with no children yet gives -8.
                buffer.writeInt((footerLength + (childNodes.size / 4)).toInt() * -1)
                buildTrie(footerLength, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
            }

            rangeStart = rangeEnd
        }

        buffer.writeAll(childNodes)
    } else {
        // In sorted order, the bytes shared by the first and last strings are shared by every
        // string in the range.
        var scanByteCount = 0
        val limit = minOf(fromByteString.size(), toByteString.size())
        for (i in byteStringOffset until limit) {
            if (fromByteString.getByte(i) != toByteString.getByte(i)) break
            scanByteCount++
        }

        // Gives the position past the 2 header ints, the scanned bytes and the one result slot.
        val footerLength = (buffer.size / 4) + rootIndex + 2 + scanByteCount + 1
        buffer.writeInt(-scanByteCount)
        buffer.writeInt(prefixIndex)

        val limitByteStringIndex = byteStringOffset + scanByteCount
        for (i in byteStringOffset until limitByteStringIndex) {
            buffer.writeInt(fromByteString.getByte(i).toInt() and 0xFF)
        }

        if (from + 1 == toIndex) {
            // The lone remaining string must end exactly after the scanned bytes.
            check(limitByteStringIndex == byteStrings[from].size())
            buffer.writeInt(indexes[from])
        } else {
            val childNodes = Buffer()
            // `childNodes` is still empty here, so the stored offset is just `-footerLength`.
            buffer.writeInt((footerLength + (childNodes.size / 4)).toInt() * -1)
            buildTrie(footerLength, childNodes, limitByteStringIndex, byteStrings, from, toIndex, indexes)
            buffer.writeAll(childNodes)
        }
    }
}

fun requireNonNull(message: String, value: Any?) {
    value ?: throw NullPointerException(message)
}

@Suppress("NOTHING_TO_INLINE")
inline fun AutoCloseable?.closeSuppressed(cause: Throwable?) {
    when {
        this == null -> {}
        cause == null -> close()
        else -> try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

/**
 * Nulls sort first, and the same reference, including two nulls, compares equal. For example,
 * `compareNullable(null, 3)` is -1.
 */
fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int = when {
    a === b -> 0
    a === null -> -1
    b === null -> 1
    else -> a.compareTo(b)
}

fun wrapException(exception: Throwable): Failure {
    return Failure(exception)
}

fun createSettings(context: Context): PlatformResolver {
    val loader = MapView(17)
    context.applicationContext
    // The adjustment comes from `Api31Helper` only on API 31 and above; on older versions it is 0.
    val adjustment = if (Build.VERSION.SDK_INT >= 31) Api31Helper.adjustment(context) else 0
    val interceptor = ResolveInterceptor(adjustment)
    return PlatformResolver(loader, interceptor)
}

fun equalInts(value: Int, another: Int): Boolean = value == another

fun equalLongs(value: Long, another: Long): Boolean = value == another

fun filterEntries(infoByCommand: Trace): ArrayList<TraceFrame> {
    val termQueries = intArrayOf(201, 202, 204, 206, 207, 125, -127, 126665345, 200)
    val sanitizedCommands = ArrayList<TraceFrame>()
    val rawEntries: List<TraceFrame> = infoByCommand.frames

    for (i in rawEntries.indices) {
        val entry = rawEntries[i]
        // Frames whose key is in `termQueries` are dropped and do not count as kept entries.
        if (entry.key in termQueries) continue
        if (entry.key == 100) {
            // A 1000 entry two places after a 100 entry ends the filtering.
            val markerIndex = i + 2
            if (markerIndex < rawEntries.size && rawEntries[markerIndex].key == 1000) {
                return sanitizedCommands
            }
            // Otherwise a 100 entry removes the last kept entry, and does nothing if none is kept.
            // For example, keys [A, 100, B] yield [B].
            sanitizedCommands.removeLastOrNull()
        } else {
            sanitizedCommands += entry
        }
    }
    return sanitizedCommands
}

fun computeSize(
    measuredSize: Long,
    placeableHorizontally: Boolean,
    orientation: Int,
    max_w: Float
): Long {
    // Holds the bounded max width when placed horizontally or when orientation is 2, 4 or 5, and
    // Int.MAX_VALUE in every other case.
    val layoutHeight = when {
        placeableHorizontally || equalInts(orientation, 2) || equalInts(orientation, 4) || equalInts(orientation, 5) ->
            if (Constraints.hasBoundedWidth(measuredSize)) Constraints.maxWidth(measuredSize) else Int.MAX_VALUE
        else -> Int.MAX_VALUE
    }
    return G_2.m(
        0,
        if (Constraints.minWidth(measuredSize) != layoutHeight) {
            // When the min width differs from that bound, `max_w` converted to pixels is combined
            // with the min width and the bound. Otherwise the bound is used directly.
            kotlin.reflect.D_2.q(PixelMath.toIntPx(max_w), Constraints.minWidth(measuredSize), layoutHeight)
        } else {
            layoutHeight
        },
        0,
        Constraints.maxHeight(measuredSize)
    )
}

/**
 * A type parameter maps to the erasure of its first bound that is a class, not an interface or
 * annotation class. Failing that it uses its first bound, and with no bounds it uses Any. For
 * example, `T : Comparable<T>` falls back to Comparable.
 */
val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> (upperBounds.firstOrNull {
            // The cast assumes each bound is the reflection implementation's `KTypeImpl`.
            val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
            descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
        } ?: upperBounds.firstOrNull())?.jvmErasure ?: Any::class
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }

/**
 * A type with no classifier throws instead of returning a class.
 */
val KType.jvmErasure: KClass<*>
    get() = classifier?.jvmErasure
        ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")

/**
 * Using min and max keeps the slice valid when the selection runs backwards.
 */
val DecomposedTextField.selectedText: StyledText
    get() = text.subSequence(SelectionRange.min(selection), SelectionRange.max(selection))

fun DecomposedTextField.takeTextAfter(count: Int): StyledText {
    val start = SelectionRange.max(selection)
    val sum = start + count
    // On integer overflow the end falls back to the text length.
    val end = min(if (((count xor sum) and (start xor sum)) < 0) text.content.length else sum, text.content.length)
    return text.subSequence(start, end)
}

fun DecomposedTextField.takeTextBefore(count: Int): StyledText {
    val end = SelectionRange.min(selection)
    val difference = end - count
    // On integer overflow the start falls back to 0.
    val start = max(0, if (((end xor difference) and (count xor end)) < 0) 0 else difference)
    return text.subSequence(start, end)
}

/**
 * Maps the single-bit values 1 through 512 to their bit positions 0 through 9. Combined flags such
 * as 3 throw.
 */
fun typeToIndex(type: Int) = when (type) {
	1 -> 0
	2 -> 1
	4 -> 2
	8 -> 3
	16 -> 4
	32 -> 5
	64 -> 6
	128 -> 7
	256 -> 8
	512 -> 9
	else -> throw IllegalArgumentException(
		"type needs to be >= FIRST and <= LAST, type=$type"
	)
}

/**
 * Fills each `%s` in order with the next argument. Placeholders left over stay literal, and
 * arguments left over are appended in brackets. For example, ("a %s b", 1, 2) gives "a 1 b [2]".
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    var line = 0
    // The arguments are replaced by their string forms in place.
    @Suppress("UNCHECKED_CAST")
    val formatted = args as Array<Any?>
    for (index in formatted.indices) {
        val arg = formatted[index]
        formatted[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch ( e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // Presizes the builder at roughly 16 characters per argument.
    val builder = StringBuilder(template.length + 16 * formatted.size)

    var substringStart = 0

    while (line < formatted.size) {
        val placeholderStart = template.indexOf("%s", substringStart)
        if (placeholderStart == -1) {
            break
        }

        builder.append(template, substringStart, placeholderStart)
        builder.append(formatted[line])
        // Adding 2 skips past the `%s` just consumed.
        substringStart = placeholderStart + 2
        line++
    }
    builder.append(template, substringStart, template.length)

    // Add any extra arguments that weren't accounted for.
    if (line < formatted.size) {
        builder.append(" [").append(formatted[line++])
        while (line < formatted.size) {
            builder.append(", ").append(formatted[line++])
        }
        builder.append(']')
    }

    return builder.toString()
}

/**
 * Builds an Options value from byte strings. With no specs, the trie is [0, -1]: a select node
 * with no choices and no prefix result.
 */
fun compileOptions(vararg specs: ByteString): Options {
    if (specs.isEmpty()) {
        return Options(arrayOf(), intArrayOf(0, -1))
    }
    val list = ArrayList(specs.asList())
    if (list.size > 1) {
        // Sorting makes strings that share a prefix adjacent, which `buildTrie` depends on.
        list.sort()
    }
    val values = ArrayList<Int>(list.size)
    for (i in list.indices) {
        values.add(-1)
    }
    var i = 0
    for (spec in specs) {
        // `values` maps each sorted position to the spec's original position. Equal specs land on
        // one slot and are then rejected by the duplicate check below.
        val indexOf: Int = list.binarySearch(spec)
        values[indexOf] = i++
    }
    // After sorting, an empty string could only be at `list[0]`.
    require(list[0].size() > 0) { "the empty byte string is not a supported option" }

    var a = 0
    while (a < list.size) {
        val prefix = list[a]
        var b = a + 1
        while (b < list.size) {
            val option = list[b]
            if (!option.rangeEquals(0, prefix, prefix.size())) {
                break
            }
            require(option.size() != prefix.size()) { "duplicate option: $option" }

            // A longer option listed later than its prefix can never win, because the prefix
            // matches first, so it is dropped. With specs ["a", "ab"], "ab" is removed; with
            // ["ab", "a"], both stay.
            if (values[b] > values[a]) {
                list.removeAt(b)
                values.removeAt(b) // Retain only the first match!
            } else {
                b++
            }
        }
        a++
    }

    val trieBytes = Buffer()
    buildTrie(0L, trieBytes, 0, list, 0, list.size, values)

    // The buffer holds 4 bytes per int, and each `readInt` consumes one.
    val result = IntArray((trieBytes.size / 4).toInt())
    for (index in result.indices) {
        result.set(index, trieBytes.readInt())
    }

    // The specs are copied in their original order, so result indexes in the trie refer to
    // positions in this array.
    return Options(specs.copyOf(), result)
}

fun createStoreDelegate(name: String): StoreDelegate {
    val defaults = StoreDefaults.DEFAULT
    // SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    return StoreDelegate(name, defaults, scope)
}

fun throwOnFailure(value: Any?) {
    // A Failure has its wrapped exception rethrown; any other value passes through.
    if (value is Failure) throw value.exception
}

fun cornerRadiusToString(packed: Long): String {
    val xBits = (packed shr 32).toInt()
    val x = Float.fromBits(xBits)
    val yBits = (packed and 0xFFFFFFFFL).toInt()
    // Equal halves print as circular with one value, otherwise as elliptical. Because NaN never
    // equals itself, NaN halves always print as elliptical.
    return if (x == Float.fromBits(yBits)) {
        "CornerRadius.circular(" + FloatFormat.format(Float.fromBits(xBits)) + ")"
    } else {
        "CornerRadius.elliptical(" + FloatFormat.format(Float.fromBits(xBits)) + ", " +
            FloatFormat.format(Float.fromBits(yBits)) + ")"
    }
}

/**
 * Attaches the trace from [closeMetric] to [error] as a suppressed [TraceException],
 * unless one is already attached.
 */
fun suppressCloseErrors(error: Throwable, closeMetric: () -> Trace?): Boolean {
    val throwable_list: List<Throwable> = error.suppressedExceptions
    // If a trace is already attached, this returns false without calling `closeMetric`.
    if (throwable_list.any { it is TraceException }) return false

    var hasMetric = false
    var suppressed: Throwable? = null
    try {
        val trace = closeMetric()
        // A null or empty trace attaches nothing and returns false.
        if (trace != null && trace.frames.isNotEmpty()) {
            hasMetric = true
        }
        if (hasMetric) {
            suppressed = TraceException(trace!!)
        }
    } catch (e: Throwable) {
        // An exception from `closeMetric` is attached to `error` instead of propagating. The
        // return value is whatever `hasMetric` held when it was thrown.
        suppressed = e
    }
    if (suppressed != null) {
        error.addSuppressed(suppressed)
    }

    return hasMetric
}
