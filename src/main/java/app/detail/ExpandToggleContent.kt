/*
 * Content body, invoked with a scope, a composer and change bits, that opens an outer sequence,
 * nests a second sequence inside it, and then adds a label text. Both the badge sign and the label
 * text are picked from the single expanded flag. Each sequence follows the same steps: build a
 * modifier, compute a measure policy, read a key hash and locals from the composer, start, run the
 * setters, emit children, and close with composer.J().
 */
package app.detail

import X.m_2
import X.v_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.layout.y0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.Z_2
import app.theme.ContentPaddings

// Row with a round "+"/"−" badge followed by the expand/collapse label
class ExpandToggleContent(private val expanded: Boolean) : Function3<s_2, v_2, Int, Unit> {
    override fun invoke(scope: s_2, composer: v_2, changed: Int) {
        // The body runs unless changed's bits 1 and 16 come to exactly 16 while composer.s()
        // returns true; changed = 16 with s() true goes to composer.u(), while changed = 17 gives
        // 17 != 16 and runs the body.
        if ((changed and 17) != 16 || !composer.s()) {
            val companion = n0.q_2.c
            val rowModifier = androidx.compose.foundation.layout.k_2.s(y0_2.d(companion, 44f), 6f, 0f, 14f, 0f, 10)
            val rowMeasurePolicy = t0_2.a(androidx.compose.foundation.layout.i_2.g(10f), n0.c_2.k, composer, 54)
            val rowKeyHash = composer.v().hashCode()
            val rowLocals = composer.y()
            val rowMaterialized = a.a_2.x(composer, rowModifier)
            val factory = N0.l_2.b
            // When composer.t() is null, m_2.p() runs first; the inner sequence repeats this
            // check.
            if (composer.t() == null) {
                m_2.p()
            }
            composer.r()
            // composer.m() picks K with the shared factory or z(); the inner sequence reuses the
            // same factory.
            if (composer.m()) composer.K(factory)
            else composer.z()
            // The setter handles are kept in locals so the inner sequence reuses them in the same
            // order: measure policy, locals, key hash, h step, modifier. Keep both sequences in
            // step when changing one.
            val setMeasurePolicy = N0.l_2.f
            m_2.y(setMeasurePolicy, composer, rowMeasurePolicy)
            val setLocals = N0.l_2.e
            m_2.y(setLocals, composer, rowLocals)
            val setKeyHash = N0.l_2.g
            m_2.o(composer, rowKeyHash, setKeyHash)
            val applyKeyHash = N0.l_2.h
            m_2.v(composer, applyKeyHash)
            val setModifier = N0.l_2.d
            m_2.y(setModifier, composer, rowMaterialized)

            val clipped = r0.i_2.b(y0_2.g(companion, 32f), E.f_2.a)
            val accent = ContentPaddings.accentColor
            // The accent goes to the inner box only through u0.t_2.b with 0.18, but is passed
            // unchanged as the sign's colour below.
            val boxModifier = app.ui.A_2.f(clipped, u0.t_2.b(0.18f, accent), u0.B_2.b)
            val boxMeasurePolicy = androidx.compose.foundation.layout.p_2.d(n0.c_2.e, false)
            val boxKeyHash = composer.v().hashCode()
            val boxLocals = composer.y()
            val boxMaterialized = a.a_2.x(composer, boxModifier)
            if (composer.t() == null) {
                m_2.p()
            }
            composer.r()
            if (composer.m()) composer.K(factory)
            else composer.z()
            m_2.y(setMeasurePolicy, composer, boxMeasurePolicy)
            m_2.y(setLocals, composer, boxLocals)
            // Performs the key-hash and h steps that m_2.o and m_2.v perform for the outer
            // sequence, in a single helper call that receives the composer twice.
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            m_2.y(setModifier, composer, boxMaterialized)
            // Expanded true gives U+2212 (minus), false gives a plus; the label below switches on
            // the same flag.
            val sign = if (expanded) "\u2212" else "+"
            val typography = Z_2.a
            val signStyle = (composer.w(typography) as androidx.compose.material3.Y_2).h
            T_2.b(sign, null, accent, 0L, null, a1.n_2.u, null, 0L, null, null, 0L, 0, false, 0, 0, null, signStyle, composer, 196608, 0, 65498)
            // Closes the inner sequence, so the label that follows belongs to the outer one.
            composer.J()

            // The label depends only on expanded and uses the m style from the same typography
            // read.
            val label = if (expanded) "Thu g\u1ecdn" else "Xem th\u00eam"
            val labelStyle = (composer.w(typography) as androidx.compose.material3.Y_2).m
            T_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, labelStyle, composer, 0, 3120, 55294)
            // Closes the outer sequence opened at the top.
            composer.J()
        } else {
            // Only reached when bits come to exactly 16 and s() is true; no content calls run.
            composer.u()
        }
    }
}
