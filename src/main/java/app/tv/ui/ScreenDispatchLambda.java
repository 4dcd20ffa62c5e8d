/*
 * Replays one of seven composables chosen by kind: OptionList (0), CollectionScreen (1),
 * SourceScreen (2), a captured ComposableLambdaImpl (3), MediaListScreen (4), ActionPanel (5) and
 * VideoDetailScreen (any other value). Seven Object fields carry the arguments and invoke casts
 * them back per branch, so the field names say little about the stored type for a given kind. Four
 * constructors fix kinds 1, 2, 3 and 5 and a fifth takes kind as a parameter for the rest; a value
 * stored under the wrong kind fails only when invoke runs.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;

import app.collection.CollectionScreenKt;
import app.detail.VideoDetailScreens;
import app.detail.VideoDetailViewModel;
import app.media.MediaListViewModel;
import app.medialist.MediaListScreenKt;
import app.panel.PanelsKt;
import app.source.SourceScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenDispatchLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final Object title;
    /**
     * Holds a modifier for kinds 0 and 5, an s0.C_2 for kinds 1 and 2, a Function1 for kind 4, a
     * String for the default branch, and any value for kind 3, where it is forwarded as Object.
     */
    public final Object modifier;
    public final Object subtitle;
    public final Object label;
    public final Object items;
    public final Object onSelect;
    /**
     * The ComposableLambdaImpl to call for kind 3; in every other kind it is passed as an
     * argument, a ComposableLambdaImpl for 0, an s0.C_2 for 1, 2 and 5, and a view model for 4 and
     * the default branch.
     */
    public final Object content;
    public final int changed;

    /**
     * Constructor for kind 5, ordered like the ActionPanel call.
     */
    public ScreenDispatchLambda(Function0 title, n0.r_2 modifier, s0.C_2 subtitle, s0.C_2 label, s0.C_2 items,
            s0.C_2 onSelect, s0.C_2 content, int changed) {
        this.kind = 5;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.label = label;
        this.items = items;
        this.onSelect = onSelect;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // Every branch but kind 3 forces bit 0 before normalising, so 10 becomes 11;
                    // one mask suffices because no target takes more than seven arguments.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ComposableLambdaImpl content = (ComposableLambdaImpl) this.content;
                    // Kinds 0, 4 and the default branch read the fields in the order of the
                    // kind-taking constructor and differ only in how modifier and content are
                    // cast.
                    ComposeWidgetsKt.OptionList((String) this.title, (String) subtitle, (List) items, (String) this.label,
                            (Function1) this.onSelect, (n0.r_2) this.modifier, content, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    String title = (String) this.title;
                    s0.C_2 modifier = (s0.C_2) this.modifier;
                    s0.C_2 content = (s0.C_2) this.content;
                    // CollectionScreen takes subtitle as a Function1 and label as an s0.C_2,
                    // following the kind 1 constructor's order rather than the field names.
                    CollectionScreenKt.CollectionScreen(title, (List) items, (Function1) this.onSelect,
                            (Function1) subtitle, (s0.C_2) this.label, modifier, content, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    s0.C_2 modifier = (s0.C_2) this.modifier;
                    s0.C_2 content = (s0.C_2) this.content;
                    // SourceScreen takes label as a Function1 and items as an s0.C_2, following
                    // the kind 2 constructor.
                    SourceScreenKt.SourceScreen((String) this.title, (String) subtitle, (Function1) this.onSelect,
                            (Function1) this.label, (s0.C_2) items, modifier, content, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // Here bit 0 is set after updateChangedFlags, so the value passed always has
                    // it whatever normalisation does; a normalised 6 goes in as 7.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed) | 1;
                    // The captured lambda receives subtitle, title, the Boolean label, items,
                    // onSelect and modifier, in the order the kind 3 constructor stores them after
                    // content.
                    Boolean label = (Boolean) this.label;
                    Object modifier = this.modifier;
                    ((ComposableLambdaImpl) this.content).invoke(subtitle, (String) this.title, label, items,
                            this.onSelect, modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function1 modifier = (Function1) this.modifier;
                    MediaListViewModel content = (MediaListViewModel) this.content;
                    MediaListScreenKt.MediaListScreen((String) this.title, (String) subtitle, (List) items,
                            (String) this.label, (Function1) this.onSelect, modifier, content, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    s0.C_2 onSelect = (s0.C_2) this.onSelect;
                    s0.C_2 content = (s0.C_2) this.content;
                    PanelsKt.ActionPanel((Function0) this.title, (n0.r_2) this.modifier, (s0.C_2) subtitle,
                            (s0.C_2) this.label, (s0.C_2) items, onSelect, content, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    String modifier = (String) this.modifier;
                    VideoDetailViewModel content = (VideoDetailViewModel) this.content;
                    VideoDetailScreens.VideoDetailScreen((String) this.title, (String) subtitle, (List) items,
                            (String) this.label, (Function1) this.onSelect, modifier, content, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Constructor for kind 3; content must be the ComposableLambdaImpl that invoke calls, and the
     * other values are forwarded to it mostly untyped.
     */
    public ScreenDispatchLambda(ComposableLambdaImpl content, Object subtitle, String title, Boolean label, Object items,
            Object onSelect, Object modifier, int changed) {
        this.kind = 3;
        this.content = content;
        this.subtitle = subtitle;
        this.title = title;
        this.label = label;
        this.items = items;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
    }

    public ScreenDispatchLambda(String title, String subtitle, Function1 onSelect, Function1 label, s0.C_2 items,
            s0.C_2 modifier, s0.C_2 content, int changed) {
        this.kind = 2;
        this.title = title;
        this.subtitle = subtitle;
        this.onSelect = onSelect;
        this.label = label;
        this.items = items;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Takes kind from the caller; its types fit kind 0, kind 4 and the default branch, which cast
     * modifier and content differently.
     */
    public ScreenDispatchLambda(String title, String subtitle, List items, String label, Function1 onSelect,
            Object modifier, Object content, int changed, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.label = label;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    public ScreenDispatchLambda(String title, List items, Function1 onSelect, Function1 subtitle, s0.C_2 label,
            s0.C_2 modifier, s0.C_2 content, int changed) {
        this.kind = 1;
        this.title = title;
        this.items = items;
        this.onSelect = onSelect;
        this.subtitle = subtitle;
        this.label = label;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }
}
