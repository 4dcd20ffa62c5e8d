/*
 * Shows a fixed heading string and then the given message inside one layout node. The caller
 * passes a composer and a changed-flags integer. When the low two bits of the flags equal 2 and
 * composer.s() is true, the body is skipped and M_2.a is returned, so nothing is emitted on that
 * pass. For example, flags 6 give 6 & 3 = 2.
 */
package app.cache2;

import X.d1_2;

import androidx.compose.foundation.layout.x_2;
import androidx.compose.material3.T_2;
import androidx.compose.material3.Y_2;
import androidx.compose.material3.Z_2;

import v4.M_2;

public final class AboutAppContent implements Q4.p_2 {
    public final String message;

    public AboutAppContent(String message) {
        this.message = message;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        X.v_2 composer = (X.v_2) composerArg;
        // Skip recomposition when the inputs are unchanged
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.s()) {
            composer.u();
            return M_2.a;
        }
        // Everything from here to composer.J() builds one node. The node is opened, then gets its
        // measure policy, local map, hash and modifier through the N0.l_2 keys, and then holds the
        // two strings as children.
        androidx.compose.foundation.layout.g_2 vertical = androidx.compose.foundation.layout.i_2.g(6);
        n0.q_2 companion = n0.q_2.c;
        x_2 measurePolicy = androidx.compose.foundation.layout.w_2.a(vertical, n0.c_2.m, composer, 6);
        int hash = Long.hashCode(composer.v());
        d1_2 compositionLocalMap = composer.y();
        n0.r_2 materializedModifier = a.a_2.x(composer, companion);
        N0.k_2 composeFactory = N0.l_2.b;
        // If composer.t() returns null, X.m_2.p() runs and throw null raises a
        // NullPointerException before any node is opened.
        if (composer.t() == null) {
            X.m_2.p();
            throw null;
        }
        composer.r();
        if (composer.m()) {
            composer.K(composeFactory);
        } else {
            composer.z();
        }
        X.m_2.y(N0.l_2.f, composer, measurePolicy);
        X.m_2.y(N0.l_2.e, composer, compositionLocalMap);
        X.m_2.o(composer, hash, N0.l_2.g);
        X.m_2.v(composer, N0.l_2.h);
        X.m_2.y(N0.l_2.d, composer, materializedModifier);
        T_2.b("Giới thiệu ứng dụng", null, 0L, 0L, null, a1.n_2.t, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Y_2) composer.w(Z_2.a)).h, composer, 196614, 0, 65502);
        // Only the message goes through j3.f_2.w with a value built from 14 and then to T_2.c. The
        // heading passes a plain string to T_2.b.
        long fontSize = v5.l_2.z(14);
        T_2.c(j3.f_2.w(this.message, fontSize), null, o4.a_2.g, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, ((Y_2) composer.w(Z_2.a)).k, composer, 384, 0, 131066);
        composer.J();
        return M_2.a;
    }
}
