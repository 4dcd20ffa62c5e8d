/*
 * Two content lambdas in one class, selected by mode: mode 0 passes a back action to ActionChip,
 * any other mode draws a message box whose colours follow the error flag. The untyped state and
 * label fields change meaning with mode: in mode 0 they are a DetailViewModel and an n0.r_2,
 * otherwise an I0_2<SettingsUiState> and the message String. Both branches apply the same
 * change-bit check before doing any work.
 */
package app.detail

import X.I0_2
import X.m_2
import X.v_2
import androidx.compose.foundation.layout.y0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.Z_2
import app.cache2.SettingsUiState
import app.theme.ContentAlignments
import app.theme.ContentPaddings
import app.tv.ui.ActionChip
import app.tv.ui.FocusPropertiesBlock
import app.ui.compose.ViewModelActionRef
import n0.r_2
import s0.e_2
import y.d_2

class ListItemContent(
    private val mode: Int,
    private val state: Any?,
    private val label: Any?
) : Function3<d_2, v_2, Int, Unit> {
    override fun invoke(scope: d_2, composer: v_2, changed: Int) {
        when (this.mode) {
            0 -> {
                // Work runs unless changed's bits 1 and 16 come to exactly 16 while composer.s()
                // is true; changed 0 gives 0 != 16 and runs.
                if ((changed and 17) != 16 || !composer.s()) {
                    // Each cached slot is read between composer.M, called with its own numeric
                    // key, and composer.B.
                    composer.M(-1735453074)
                    val viewModel = this.state as DetailViewModel
                    val changedViewModel = composer.l(viewModel)
                    var backRef = composer.g()
                    val empty = X.u_2.a
                    // The ref is rebuilt when composer.l reports viewModel changed or the slot
                    // still holds the X.u_2.a sentinel, so a different view model gets a fresh ref
                    // while the same one reuses the stored ref.
                    if (changedViewModel || backRef == empty) {
                        // Built with viewModel as receiver and the method name backToServerList
                        // plus its signature, then cast to () -> Unit below.
                        backRef = ViewModelActionRef(0, viewModel, DetailViewModel::class.java, "backToServerList", "backToServerList()V", 0, 5)
                        composer.C(backRef)
                    }
                    val backAction = backRef as () -> Unit
                    composer.B()
                    composer.M(-1735445321)
                    var focusBlock = composer.g()
                    // Only the sentinel is checked, so FocusPropertiesBlock(21) is created on the
                    // first pass and every later pass reuses it.
                    if (focusBlock == empty) {
                        focusBlock = FocusPropertiesBlock(21)
                        composer.C(focusBlock)
                    }
                    val focusProperties = focusBlock as (s0.u_2) -> Unit
                    composer.B()
                    // The modifier is the n0.r_2 held in label combined by e_2.i with the cached
                    // focus block.
                    ActionChip(
                        "\u2190 Quay lại",
                        false,
                        backAction,
                        e_2.i(
                            this.label as r_2,
                            focusProperties
                        ),
                        false,
                        null,
                        composer,
                        54,
                        48
                    )
                } else {
                    composer.u()
                }
            }
            else -> {
                if ((changed and 17) != 16 || !composer.s()) {
                    // Outer modifier: y0_2.b with 1 on the companion, then k_2.q with
                    // ContentAlignments.horizontalPadding and 0.
                    val padded = androidx.compose.foundation.layout.k_2.q(
                        y0_2.b(n0.q_2.c, 1f),
                        ContentAlignments.horizontalPadding,
                        0.0f,
                        2
                    )
                    // The same radius feeds the clip shape, the border shape and k_2.p, so
                    // changing it here changes all three.
                    val radius = 10f
                    val clip = r0.i_2.b(padded, E.f_2.a(radius))
                    // messageIsError is read separately for fill, border and text, so all three
                    // follow the same flag.
                    val state = this.state as I0_2<SettingsUiState>
                    // With messageIsError true the fill uses errorColor at 0.12 and the border
                    // uses it at 0.35; with it false both use infoColor.
                    val surface = app.ui.A_2.f(
                        clip,
                        if (state.value.messageIsError) u0.t_2.b(0.12f, ContentPaddings.errorColor) else u0.t_2.b(0.12f, ContentPaddings.infoColor),
                        u0.B_2.b
                    )
                    val border = app.ui.A_2.h(
                        surface,
                        1f,
                        if (state.value.messageIsError) u0.t_2.b(0.35f, ContentPaddings.errorColor) else u0.t_2.b(0.35f, ContentPaddings.infoColor),
                        E.f_2.a(radius)
                    )
                    val boxModifier = androidx.compose.foundation.layout.k_2.p(border, 16f, radius)
                    // The box's measure policy, key hash, locals and materialized modifier are all
                    // taken before the start call.
                    val measurePolicy = androidx.compose.foundation.layout.p_2.d(n0.c_2.a, false)
                    val keyHash = composer.v().hashCode()
                    val localMap = composer.y()
                    val materialized = a.a_2.x(
                        composer,
                        boxModifier
                    )
                    val factory = N0.l_2.b
                    // When composer.t() is null, m_2.p() runs first.
                    if (composer.t() == null) {
                        m_2.p()
                    }
                    composer.r()
                    if (composer.m()) {
                        composer.K(factory)
                    } else {
                        composer.z()
                    }
                    // The setters run in a fixed order: f with the measure policy, e with the
                    // locals, g with the key hash via m_2.o, h via m_2.v, then d with the
                    // modifier.
                    m_2.y(
                        N0.l_2.f,
                        composer,
                        measurePolicy
                    )
                    m_2.y(
                        N0.l_2.e,
                        composer,
                        localMap
                    )
                    m_2.o(
                        composer,
                        keyHash,
                        N0.l_2.g
                    )
                    m_2.v(
                        composer,
                        N0.l_2.h
                    )
                    m_2.y(
                        N0.l_2.d,
                        composer,
                        materialized
                    )
                    // The text takes the full colour that the fill and border use at 0.12 and
                    // 0.35.
                    val textColor = if (state.value.messageIsError) ContentPaddings.errorColor else ContentPaddings.infoColor
                    val textStyle = (composer.w(Z_2.a) as androidx.compose.material3.Y_2).k
                    // label is cast to String here, so in this mode it must hold the message text;
                    // any other type throws ClassCastException.
                    T_2.b(
                        this.label as String,
                        null,
                        textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // Closes the box sequence after its only text child.
                    composer.J()
                } else {
                    composer.u()
                }
            }
        }
    }
}
