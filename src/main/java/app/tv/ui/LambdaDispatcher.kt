/*
 * Acts as a single function object whose behaviour is fixed at construction by caseId. invoke
 * casts its argument to the type each case expects, then returns Unit or a value, or throws. Cases
 * 0 and 1 draw a dark vertical gradient over already drawn content, 20 formats a ScheduleItem as a
 * day plus a time, and 27 and 28 convert between a packed Long and two floats. Any id not listed
 * falls to the map branch. An argument of the wrong type fails with ClassCastException at the
 * cast.
 */
package app.tv.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.velbevo.tvbox.data.dto.ScheduleItem
import kotlin.text.Regex

/**
 * Several small lambdas sharing one class; [caseId] selects which one runs.
 */
class LambdaDispatcher(val caseId: Int) : (Any?) -> Any? {

    /**
     * This constructor fixes caseId at 26, so every invoke on such an instance throws.
     */
    constructor(owner: androidx.compose.foundation.layout.p0_2) : this(26)

    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> { /* darkening gradient drawn over the content */
                val scope = p1 as ContentDrawScope
                // Content is drawn before the rectangle so the gradient lies on top and darkens
                // it; in the other order the content would cover the gradient.
                scope.drawContent()
                scope.drawRect(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.28f to Color.Black.copy(alpha = 0.2f),
                        0.45f to Color.Black.copy(alpha = 0.55f),
                        0.58f to Color.Black.copy(alpha = 0.82f),
                        0.72f to Color.Black,
                        1f to Color.Black,
                    )
                )
                return Unit
            }
            1 -> {
                val scope = p1 as ContentDrawScope
                scope.drawContent()
                // Unlike case 0, the top is already slightly dark and the bottom stops at 0.92
                // alpha, so the content is never fully hidden.
                val stops = arrayOf(
                    0f to Color.Black.copy(alpha = 0.15f),
                    0.55f to Color.Black.copy(alpha = 0.45f),
                    0.78f to Color.Black.copy(alpha = 0.82f),
                    1f to Color.Black.copy(alpha = 0.92f),
                )
                scope.drawRect(Brush.verticalGradient(*stops))
                return Unit
            }
            2, 4, 5, 6, 9, 11, 13, 14, 15, 16, 17 -> {
                val action = p1 as V1.i_2
                action.a()
                return Unit
            }
            3, 7, 8, 12 -> {
                val builder = p1 as V1.i_2
                builder.a()
                val argument = builder.a
                argument.d = ""
                argument.b = true
                return Unit
            }
            10 -> { /* pops the back stack up to the "home" route */
                val popupConfig = p1 as V1.V_2
                val route = "home"
                require(!route.isBlank()) { "Cannot pop up to an empty route" }
                popupConfig.e = route
                popupConfig.d = -1
                popupConfig.f = false
                popupConfig.b = true
                popupConfig.c = false
                return Unit
            }
            18 -> {
                val sequence = p1 as Sequence<*>
                return sequence.iterator()
            }
            19 -> {
                return p1 == null
            }
            20 -> { /* weekday name followed by the release time */
                val item = p1 as ScheduleItem
                val result = StringBuilder()
                val dayName = when (item.weekday) {
                    1 -> "Thứ Hai"
                    2 -> "Thứ Ba"
                    3 -> "Thứ Tư"
                    4 -> "Thứ Năm"
                    5 -> "Thứ Sáu"
                    6 -> "Thứ Bảy"
                    7 -> "Chủ Nhật"
                    else -> "Không rõ"
                }
                result.append(dayName)
                var processingTime: String? = item.releaseTime
                // A blank release time leaves only the day name, with no trailing space.
                if (item.releaseTime.isBlank()) {
                    processingTime = null
                }
                if (processingTime != null) {
                    result.append(' ')
                    processingTime = processingTime.trim()
                    // "H:MM" or "HH:MM" becomes "HHhMMp"; anything else is shown as is
                    val matchResult = Regex("^(\\d{1,2}):(\\d{2})$").matchEntire(processingTime)
                    val formatted = if (matchResult != null) {
                        kotlin.text.k_2.h0(2, matchResult.groupValues[1]) + "h" + matchResult.groupValues[2] + "p"
                    } else processingTime
                    result.append(formatted)
                }
                return result.toString()
            }
            21 -> {
                val thisScope = p1 as s0.u_2
                thisScope.a(s0.C_2.c)
                return Unit
            }
            22, 23, 24, 25, 26 -> {
                // For these ids the value from S_2.k is thrown, not returned.
                throw com.google.android.gms.internal.measurement.S_2.k(p1)
            }
            27 -> {
                val offset = p1 as t0.b_2
                val packed = offset.a
                // The high 32 bits hold the first float and the low 32 bits the second. The mask
                // clears each half's sign bit before the comparison with the fixed constant, and a
                // match returns Y_2.a instead of a new pair.
                return if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L)
                    o.n_2(
                        Float.fromBits((packed shr 32).toInt()),
                        Float.fromBits((0xffffffffL and offset.a).toInt())
                    )
                else androidx.compose.foundation.text.selection.Y_2.a
            }
            28 -> {
                val size = p1 as o.n_2
                val x = size.a
                val y = size.b
                // Packs in the inverse layout of case 27: x's bits go high and y's go low. y is
                // masked because toLong sign-extends, so a float with its sign bit set, such as
                // -1f, would otherwise fill the high half with ones and erase x.
                return t0.b_2((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L))
            }
            else -> {
                // Unchecked cast: the entries are taken as String to String without being
                // verified.
                return j0.d_2((p1 as Map<*, *>) as Map<String, String>)
            }
        }
    }
}
