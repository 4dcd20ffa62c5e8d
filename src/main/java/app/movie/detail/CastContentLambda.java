/*
 * Holds the arguments of one PersonScreen call and replays that call when invoked with a composer,
 * so the screen can be run again with the same title, callbacks, params and view model.
 */
package app.movie.detail;

import X.v_2;

import java.util.Map;

import v4.M_2;

public final class CastContentLambda implements Q4.p_2 {
    public final int variant;
    public final String title;
    public final Q4.a_2 onBack;
    public final Q4.l_2 onSelect;
    public final Map params;
    public final PersonViewModel viewModel;
    public final int changed;

    public CastContentLambda(String title, Q4.a_2 onBack, Q4.l_2 onSelect, Map params, PersonViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.params = params;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both branches do the same thing: cast obj to the composer, pass changed with its lowest
        // bit set through X.m_2.A (6 becomes 7), and call PersonScreen; obj2 is not read.
        switch (this.variant) {
            case 0:
                v_2 composer = (v_2) obj;
                int flags = X.m_2.A(this.changed | 1);
                PersonScreenKt.PersonScreen(this.title, this.onBack, this.onSelect, this.params, this.viewModel, composer, flags);
                return M_2.a;
            default:
                v_2 defaultComposer = (v_2) obj;
                int defaultFlags = X.m_2.A(this.changed | 1);
                PersonScreenKt.PersonScreen(this.title, this.onBack, this.onSelect, this.params, this.viewModel, defaultComposer, defaultFlags);
                return M_2.a;
        }
    }
}
