/*
 * Hosts a scrolling list page. On each pass it hands y.c_2.a a modifier, the scroll state, bottom
 * padding, an arrangement built from 10 and a content lambda. The lambda is a CacheScreenContent
 * that gets all the page inputs except scrollState. It is cached in the composer and rebuilt only
 * when an input changes or nothing is stored yet.
 */
package app.cache2;

import X.I0_2;

import android.content.Context;

import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.p0_2;
import androidx.compose.foundation.layout.y0_2;

import java.util.List;

import v4.M_2;

import y.G_2;

public final class PageHost implements Q4.p_2 {
    /**
     * Passed straight to y.c_2.a on every pass and not part of the change check, so a new scroll
     * state alone does not rebuild the content.
     */
    public final G_2 scrollState;
    public final String title;
    public final String subtitle;
    public final List items;
    public final String path;
    public final Q4.l_2 onClick;
    public final I0_2 state;
    public final Q4.a_2 callback;
    public final CacheViewModel actions;
    public final Context context;
    public final String label;

    public PageHost(G_2 scrollState, String title, String subtitle, List items, String path, Q4.l_2 onClick, I0_2 state, Q4.a_2 callback, CacheViewModel actions, Context context, String label) {
        this.scrollState = scrollState;
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.path = path;
        this.onClick = onClick;
        this.state = state;
        this.callback = callback;
        this.actions = actions;
        this.context = context;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        X.v_2 composer = (X.v_2) composerArg;
        // Skip recomposition when the inputs are unchanged
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.s()) {
            composer.u();
            return M_2.a;
        }
        H_2 modifier = y0_2.c;
        // Only the third padding value is set, to o4.b_2.E plus 24. The first two are 0, and 7 is
        // the last argument.
        p0_2 paddingValues = androidx.compose.foundation.layout.k_2.c(0.0f, 0.0f, o4.b_2.E + 24, 7);
        androidx.compose.foundation.layout.g_2 spaced = androidx.compose.foundation.layout.i_2.g(10);
        composer.M(-375305540);
        // The single | makes all ten checks run in the same order even after one reports a change,
        // so the composer always sees the same sequence of calls.
        boolean changed = composer.L(this.title) | composer.L(this.subtitle) | composer.l(this.items) | composer.L(this.path) | composer.L(this.onClick) | composer.L(this.state) | composer.L(this.callback) | composer.l(this.actions) | composer.l(this.context) | composer.L(this.label);
        Object remembered = composer.g();
        // Rebuild the list content only when one of its inputs changed
        if (changed || remembered == X.u_2.a) {
            // The constructor takes label first, then title and the rest in field order, and it
            // has no scrollState parameter.
            remembered = new CacheScreenContent(this.label, this.title, this.subtitle, this.items, this.path, this.onClick, this.state, this.callback, this.actions, this.context);
            composer.C(remembered);
        }
        Q4.l_2 content = (Q4.l_2) remembered;
        composer.B();
        y.c_2.a(modifier, this.scrollState, paddingValues, false, spaced, null, null, false, null, content, composer, 24966, 488);
        return M_2.a;
    }
}
