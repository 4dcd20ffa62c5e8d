/*
 * Shows download statistics taken from the SettingsUiState held in state. The first row pairs a
 * fixed title string with the size of the downloads folder. The second row pairs the video count
 * with the fixed folder name. One outer node holds both row nodes, and each node is built by the
 * same sequence: open, set measure policy, local map, hash and modifier, add children, close. When
 * the low two bits of the changed flags equal 2 and composer.s() is true, nothing is emitted and
 * M_2.a is returned.
 */
package app.cache2;

import X.I0_2;
import X.d1_2;

import androidx.compose.foundation.layout.t0_2;
import androidx.compose.foundation.layout.u0_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.layout.y0_2;
import androidx.compose.material3.T_2;
import androidx.compose.material3.Y_2;
import androidx.compose.material3.Z_2;

import kotlin.reflect.D_2;

import v4.M_2;

public final class DownloadStatsContent implements Q4.p_2 {
    /**
     * Read through getValue() and cast to SettingsUiState at each use, so it must hold a
     * SettingsUiState or the cast throws ClassCastException. The two rows read it separately.
     */
    public final I0_2 state;

    public DownloadStatsContent(I0_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        X.v_2 composer = (X.v_2) composerArg;
        // Skip recomposition when the inputs are unchanged
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.s()) {
            composer.u();
            return M_2.a;
        }
        // The outer node's measure policy comes from the arrangement built from 10. Both rows
        // below are opened and closed inside this node.
        androidx.compose.foundation.layout.g_2 vertical = androidx.compose.foundation.layout.i_2.g(10);
        n0.q_2 companion = n0.q_2.c;
        x_2 measurePolicy = androidx.compose.foundation.layout.w_2.a(vertical, n0.c_2.m, composer, 6);
        int hash = Long.hashCode(composer.v());
        d1_2 compositionLocalMap = composer.y();
        n0.r_2 materializedModifier = a.a_2.x(composer, companion);
        N0.k_2 composeFactory = N0.l_2.b;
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
        // First row: its modifier is built from companion with 1.0f, and it uses arrangement i_2.e
        // and alignment c_2.k.
        n0.r_2 rowModifier = y0_2.b(companion, 1.0f);
        u0_2 rowMeasurePolicy = t0_2.a(androidx.compose.foundation.layout.i_2.e, n0.c_2.k, composer, 54);
        int hash2 = Long.hashCode(composer.v());
        d1_2 compositionLocalMap2 = composer.y();
        n0.r_2 materializedModifier2 = a.a_2.x(composer, rowModifier);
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
        X.m_2.y(N0.l_2.f, composer, rowMeasurePolicy);
        X.m_2.y(N0.l_2.e, composer, compositionLocalMap2);
        // One helper call takes the hash and the g and h keys, which the outer node passes
        // separately to X.m_2.o and X.m_2.v.
        androidx.privacysandbox.ads.adservices.java.internal.a_2.s(hash2, composer, N0.l_2.g, composer, N0.l_2.h);
        X.m_2.y(N0.l_2.d, composer, materializedModifier2);
        T_2.b("Video tải xuống", null, 0L, 0L, null, a1.n_2.t, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Y_2) composer.w(Z_2.a)).h, composer, 196614, 0, 65502);
        // The raw byte count downloadsDirBytes is turned into display text by D_2.G before it is
        // shown.
        T_2.b(D_2.G(((SettingsUiState) this.state.getValue()).downloadsDirBytes), null, o4.a_2.d, 0L, null, a1.n_2.u, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Y_2) composer.w(Z_2.a)).g, composer, 196992, 0, 65498);
        composer.J();
        n0.r_2 rowModifier2 = y0_2.b(companion, 1.0f);
        // The second row uses an arrangement built from 20 and alignment c_2.j instead of the
        // first row's i_2.e and c_2.k.
        u0_2 rowMeasurePolicy2 = t0_2.a(androidx.compose.foundation.layout.i_2.g(20), n0.c_2.j, composer, 6);
        int hash3 = Long.hashCode(composer.v());
        d1_2 compositionLocalMap3 = composer.y();
        n0.r_2 materializedModifier3 = a.a_2.x(composer, rowModifier2);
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
        X.m_2.y(N0.l_2.f, composer, rowMeasurePolicy2);
        X.m_2.y(N0.l_2.e, composer, compositionLocalMap3);
        androidx.privacysandbox.ads.adservices.java.internal.a_2.s(hash3, composer, N0.l_2.g, composer, N0.l_2.h);
        X.m_2.y(N0.l_2.d, composer, materializedModifier3);
        // The count is joined with a suffix, so downloadCount 3 shows as "3 video". The folder
        // value is always the fixed string downloads/.
        SettingsComponents.infoRow("Số video", ((SettingsUiState) this.state.getValue()).downloadCount + " video", composer, 6);
        SettingsComponents.infoRow("Thư mục", "downloads/", composer, 54);
        // This J() ends the second row and the next one ends the outer node. There are three r()
        // openings and three J() calls, so each opened node is closed exactly once.
        composer.J();
        composer.J();
        return M_2.a;
    }
}
