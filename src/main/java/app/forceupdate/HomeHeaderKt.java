/*
 * Draws a home header in Compose. A full-size box holds a column with spacing 28, and the column
 * holds a row with spacing 22. The row shows the bundled app logo at size 78 with clipped corners
 * of 18, then the site logo at 240 by 88. The logo is loaded from `siteLogoUrl` when one is given
 * and is a bundled image otherwise. Below the row come a 40-size element drawn in
 * `ContentPaddings.progressColor` and the site name text. Each of the three layout nodes is set up
 * through the same sequence of shared setters.
 */
package app.forceupdate;

import A.w0_2;

import X.A_2;
import X.d1_2;
import X.l1_2;

import X0.W_2;

import android.content.Context;

import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.t0_2;
import androidx.compose.foundation.layout.u0_2;
import androidx.compose.foundation.layout.y0_2;
import androidx.compose.material3.B_2;
import androidx.compose.material3.T_2;
import androidx.compose.material3.Z_2;
import androidx.compose.ui.layout.Y_2;
import androidx.compose.ui.layout.i0_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.theme.ContentPaddings;

import app.ui.I0_2;

public abstract class HomeHeaderKt {

    public static final void HomeHeader(n0.r_2 modifier, String siteName, String siteLogoUrl, X.v_2 composer, int i) {
        A_2 $composer = composer.p(-2028129543);
        // Flag value 6 marks the modifier slot as already settled; each string slot gets its
        // changed bit (32 or 256) or its unchanged bit (16 or 128).
        int dirty = i | 6;
        if ((i & 48) == 0) {
            dirty |= $composer.L(siteName) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= $composer.L(siteLogoUrl) ? 256 : 128;
        }
        n0.r_2 restartModifier;
        // Example: both strings unchanged give 6 | 16 | 128 = 150, and 150 & 147 = 146, so the
        // body may be skipped if the composer allows it.
        if ((dirty & 147) == 146 && $composer.s()) {
            $composer.u();
            restartModifier = modifier;
        } else {
            n0.q_2 modifier2 = n0.q_2.c;
            Context context = (Context) $composer.w(AndroidCompositionLocals_androidKt.b);
            H_2 fillModifier = y0_2.c;
            Y_2 boxPolicy = androidx.compose.foundation.layout.p_2.d(n0.c_2.e, false);
            int boxKeyHash = Long.hashCode($composer.T);
            d1_2 boxLocalMap = $composer.P();
            n0.r_2 boxModifier = a.a_2.x($composer, fillModifier);
            N0.m_2.b.getClass();
            N0.k_2 nodeFactory = N0.l_2.b;
            // Creates the node through `nodeFactory` or reuses the existing one, depending on the
            // composer flag. It then applies the measure policy, local map, key hash, hook and
            // modifier in that order.
            $composer.r();
            if ($composer.S) {
                $composer.K(nodeFactory);
            } else {
                $composer.z();
            }
            N0.j_2 measurePolicySetter = N0.l_2.f;
            X.m_2.y(measurePolicySetter, $composer, boxPolicy);
            N0.j_2 localMapSetter = N0.l_2.e;
            X.m_2.y(localMapSetter, $composer, boxLocalMap);
            Integer boxKeyHashValue = boxKeyHash;
            N0.j_2 keyHashSetter = N0.l_2.g;
            X.m_2.o($composer, boxKeyHashValue, keyHashSetter);
            N0.g_2 nodeHook = N0.l_2.h;
            X.m_2.v($composer, nodeHook);
            N0.j_2 modifierSetter = N0.l_2.d;
            X.m_2.y(modifierSetter, $composer, boxModifier);
            n0.f_2 horizontalAlignment = n0.c_2.n;
            androidx.compose.foundation.layout.x_2 columnPolicy = androidx.compose.foundation.layout.w_2.a(androidx.compose.foundation.layout.i_2.g(28), horizontalAlignment, $composer, 54);
            int columnKeyHash = Long.hashCode($composer.T);
            d1_2 columnLocalMap = $composer.P();
            n0.r_2 columnModifier = a.a_2.x($composer, modifier2);
            $composer.r();
            if ($composer.S) {
                $composer.K(nodeFactory);
            } else {
                $composer.z();
            }
            X.m_2.y(measurePolicySetter, $composer, columnPolicy);
            X.m_2.y(localMapSetter, $composer, columnLocalMap);
            // Applies the key hash and node hook in a single helper call that takes the same
            // setters the box used.
            I0_2.c(columnKeyHash, $composer, keyHashSetter, $composer, nodeHook);
            X.m_2.y(modifierSetter, $composer, columnModifier);
            u0_2 rowPolicy = t0_2.a(androidx.compose.foundation.layout.i_2.g(22), n0.c_2.k, $composer, 54);
            int rowKeyHash = Long.hashCode($composer.T);
            d1_2 rowLocalMap = $composer.P();
            n0.r_2 rowModifier = a.a_2.x($composer, modifier2);
            $composer.r();
            if ($composer.S) {
                $composer.K(nodeFactory);
            } else {
                $composer.z();
            }
            X.m_2.y(measurePolicySetter, $composer, rowPolicy);
            X.m_2.y(localMapSetter, $composer, rowLocalMap);
            I0_2.c(rowKeyHash, $composer, keyHashSetter, $composer, nodeHook);
            X.m_2.y(modifierSetter, $composer, rowModifier);
            z0.b_2 appLogo = android.support.v4.media.session.h_2.x(2131361792, $composer);
            n0.r_2 appLogoModifier = r0.i_2.b(y0_2.g(modifier2, 78), E.f_2.a(18));
            i0_2 contentScale = androidx.compose.ui.layout.n_2.b;
            q.A_2.c(appLogo, "Example Video", appLogoModifier, null, contentScale, 0.0f, null, $composer, 24632, 104);
            // Falls back to the bundled image when no logo URL is set.
            if (siteLogoUrl != null && !kotlin.text.k_2.c0(siteLogoUrl)) {
                $composer.M(123031744);
                L2.e_2 request = new L2.e_2(context);
                request.c = siteLogoUrl;
                // Loads the URL through a request built with the current context, passing the
                // bundled fallback image twice alongside it at the same 240 by 88 size as the
                // fallback branch.
                v5.l_2.b(request.a(), "Logo", y0_2.h(modifier2, 240, 88), null, android.support.v4.media.session.h_2.x(2131034239, $composer), android.support.v4.media.session.h_2.x(2131034239, $composer), null, contentScale, $composer, 295344, 6, 31688);
                $composer.T(false);
            } else {
                $composer.M(123577592);
                q.A_2.c(android.support.v4.media.session.h_2.x(2131034239, $composer), "Sample Platform", y0_2.h(modifier2, 240, 88), null, contentScale, 0.0f, null, $composer, 25016, 104);
                $composer.T(false);
            }
            // First of three closing calls, matching the row, then the column, then the box opened
            // above.
            $composer.T(true);
            B_2.a(y0_2.g(modifier2, 40), ContentPaddings.progressColor, 3, 0L, 0, $composer, 390, 24);
            n0.r_2 textModifier = androidx.compose.foundation.layout.k_2.q(y0_2.b(modifier2, 0.72f), 32, 0.0f, 2);
            long textColor = ContentPaddings.textColor;
            W_2 textStyle = ((androidx.compose.material3.Y_2) $composer.w(Z_2.a)).k;
            // `(dirty >> 3) & 14` moves siteName's change bits into the text call's first slot.
            // Example: changed bit 32 becomes 4.
            T_2.b(siteName, textModifier, textColor, 0L, null, null, null, 0L, null, new h1.k_2(3), 0L, 0, false, 0, 0, null, textStyle, $composer, (dirty >> 3) & 14 | 48, 0, 65016);
            $composer.T(true);
            $composer.T(true);
            restartModifier = modifier2;
        }
        l1_2 scope = $composer.V();
        if (scope != null) {
            // The restart lambda captures `modifier2` on the executed path, so a restart uses that
            // value in place of the caller's modifier.
            scope.d = new w0_2(restartModifier, siteName, siteLogoUrl, i, 9);
        }
    }
}
