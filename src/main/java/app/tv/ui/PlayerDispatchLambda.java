/*
 * Replays one of five composables, picked by kind: TaxonomyDropdown (0), LibraryScreen (1),
 * TextPanel (2), showPlayerContent (3) and TaxonomyBrowseScreen (any other value). Four
 * constructors fill the same nine value fields, three of them fixing kind and one taking it as a
 * parameter, and invoke casts each field back to the type its branch needs. Field names do not
 * describe the stored values for every kind, so the casts in each case are the real contract; a
 * mismatched value fails with ClassCastException when invoke runs, not at construction.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;
import java.util.Map;

import app.panel.PanelsKt;
import app.playback.PlayerUiKt;
import app.playback.ShortFeedUiState;
import app.playback.ShortVideoViewModel;
import app.playlist.Playlist;
import app.taxonomy.TaxonomyScreensKt;
import app.taxonomy.browse.TaxonomyBrowseViewModel;
import app.watch.DetailViewModel;
import app.watch.LibraryScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerDispatchLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final String title;
    /**
     * Holds a String for kinds 0, 1 and the default branch, a Function0 for kind 2 and a Playlist
     * for kind 3.
     */
    public final Object value;
    public final Object items;
    public final Object label;
    /**
     * Carries a modifier for kinds 0 and 2, an ExoPlayer for kind 3 and a String otherwise.
     */
    public final Object target;
    public final Object options;
    public final Object handler;
    /**
     * Passed as a plain Object for kind 0, an s0.C_2 for kind 2, a Function0 for kind 3, and as
     * DetailViewModel or TaxonomyBrowseViewModel for kind 1 and the default branch.
     */
    public final Object viewModel;
    /**
     * The one function field with a fixed type; every branch forwards it without a cast.
     */
    public final Function1 onSelect;
    public final int changed;

    /**
     * Constructor for kind 3, whose parameter order matches the showPlayerContent call in invoke.
     */
    public PlayerDispatchLambda(String title, Playlist value, List items, ShortFeedUiState label, ExoPlayer target,
            ShortVideoViewModel options, s0.C_2 handler, Function0 viewModel, Function1 onSelect, int changed) {
        this.kind = 3;
        this.title = title;
        this.value = value;
        this.items = items;
        this.label = label;
        this.target = target;
        this.options = options;
        this.handler = handler;
        this.viewModel = viewModel;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // Every branch forces bit 0 of the stored mask before normalising, so 2
                    // becomes 3; a single mask suffices because nine arguments fit within the ten
                    // one int can hold.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    String title = this.title;
                    String label = (String) this.label;
                    s0.C_2 options = (s0.C_2) this.options;
                    Object viewModel = this.viewModel;
                    ComposeWidgetsKt.TaxonomyDropdown(title, (List) this.items, (String) this.value, label,
                            this.onSelect, (n0.r_2) this.target, (s0.C_2) handler, options, viewModel, composer,
                            changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    String title = this.title;
                    Function1 options = (Function1) this.options;
                    DetailViewModel viewModel = (DetailViewModel) this.viewModel;
                    // Kind 1 and the default branch read the same fields in the same order,
                    // differing only in how options and viewModel are cast.
                    LibraryScreenKt.LibraryScreen(title, (String) this.value, (String) this.label, (List) this.items,
                            (String) this.target, this.onSelect, (Function1) handler, options, viewModel, composer,
                            changedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    s0.C_2 items = (s0.C_2) this.items;
                    s0.C_2 viewModel = (s0.C_2) this.viewModel;
                    // Kind 2 passes title, onSelect, the Function0 held in value, a modifier from
                    // target and five s0.C_2 values in the order handler, options, label, items,
                    // viewModel.
                    PanelsKt.TextPanel(this.title, this.onSelect, (Function0) this.value, (n0.r_2) this.target,
                            (s0.C_2) handler, (s0.C_2) this.options, (s0.C_2) this.label, items, viewModel, composer,
                            changedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    String title = this.title;
                    Playlist value = (Playlist) this.value;
                    ExoPlayer target = (ExoPlayer) this.target;
                    ShortVideoViewModel options = (ShortVideoViewModel) this.options;
                    Function0 viewModel = (Function0) this.viewModel;
                    Function1 onSelect = this.onSelect;
                    PlayerUiKt.showPlayerContent(title, value, (List) this.items, (ShortFeedUiState) this.label, target,
                            options, (s0.C_2) handler, viewModel, onSelect, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    String title = this.title;
                    Map options = (Map) this.options;
                    TaxonomyBrowseViewModel viewModel = (TaxonomyBrowseViewModel) this.viewModel;
                    TaxonomyScreensKt.TaxonomyBrowseScreen(title, (String) this.value, (String) this.label,
                            (List) this.items, (String) this.target, this.onSelect, (Function1) handler, options,
                            viewModel, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Constructor for kind 2, ordered like the TextPanel call.
     */
    public PlayerDispatchLambda(String title, Function1 onSelect, Function0 value, n0.r_2 target, s0.C_2 handler,
            s0.C_2 options, s0.C_2 label, s0.C_2 items, s0.C_2 viewModel, int changed) {
        this.kind = 2;
        this.title = title;
        this.onSelect = onSelect;
        this.value = value;
        this.target = target;
        this.handler = handler;
        this.options = options;
        this.label = label;
        this.items = items;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    /**
     * Takes kind from the caller; its parameter types fit the casts of kind 1 and the default
     * branch only, with options and viewModel left loose because those two branches cast them
     * differently.
     */
    public PlayerDispatchLambda(String title, String value, String label, List items, String target,
            Function1 onSelect, Function1 handler, Object options, androidx.lifecycle.U_2 viewModel, int changed,
            int kind) {
        this.kind = kind;
        this.title = title;
        this.value = value;
        this.label = label;
        this.items = items;
        this.target = target;
        this.onSelect = onSelect;
        this.handler = handler;
        this.options = options;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    /**
     * Constructor for kind 0, ordered like the TaxonomyDropdown call; viewModel stays an untyped
     * Object all the way through.
     */
    public PlayerDispatchLambda(String title, List items, String value, String label, Function1 onSelect,
            n0.r_2 target, s0.C_2 handler, s0.C_2 options, Object viewModel, int changed) {
        this.kind = 0;
        this.title = title;
        this.items = items;
        this.value = value;
        this.label = label;
        this.onSelect = onSelect;
        this.target = target;
        this.handler = handler;
        this.options = options;
        this.viewModel = viewModel;
        this.changed = changed;
    }
}
