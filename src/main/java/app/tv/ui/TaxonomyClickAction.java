/*
 * A no-argument click action whose three Object fields mean different things for each $kind. Kind
 * 0 sets the X.I0_2 in $state to TRUE, then passes the Taxonomy in $item to a one-argument
 * callback. Kind 1 passes the id of an HlsServer and the Episode held in $state to a two-argument
 * callback. Any other kind sets $state to TRUE and hands the Taxonomy to
 * TaxonomyBrowseViewModel.selectTaxonomy. Each path returns v4.M_2.a.
 */
package app.tv.ui;

import app.episodes.Episode;
import app.episodes.HlsServer;
import app.taxonomy.browse.TaxonomyBrowseViewModel;
import com.velbevo.tvbox.data.dto.Taxonomy;

public final class TaxonomyClickAction implements Q4.a_2 {
    public final int $kind;
    public final Object $callback;
    public final Object $item;
    public final Object $state;

    public TaxonomyClickAction(Object callback, Object item, Object state, int kind) {
        this.$kind = kind;
        this.$callback = callback;
        this.$item = item;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        v4.M_2 unit = v4.M_2.a;
        Object item = this.$item;
        Object callback = this.$callback;
        Object state = this.$state;
        switch (this.$kind) {
            case 0:
                {
                    int selectionCount = ComposeWidgetsKt.selectionCount;
                    // The state is set before the callback runs, so it is already TRUE even if the
                    // callback throws.
                    Boolean value = Boolean.TRUE;
                    ((X.I0_2) state).setValue(value);
                    Taxonomy taxonomy = (Taxonomy) item;
                    ((Q4.l_2) callback).invoke(taxonomy);
                    return unit;
                }
            case 1:
                {
                    String serverId = ((HlsServer) item).id;
                    Episode episode = (Episode) state;
                    ((Q4.p_2) callback).invoke(serverId, episode);
                    return unit;
                }
            default:
                {
                    Boolean value = Boolean.TRUE;
                    ((X.I0_2) state).setValue(value);
                    ((TaxonomyBrowseViewModel) callback).selectTaxonomy((Taxonomy) item);
                    return unit;
                }
        }
    }
}
