/*
 * Replays one of three composables, chosen by kind: EpisodePickerSheet, a captured
 * ComposableLambdaImpl, or PlayerScreen. The five Object fields hold whatever the chosen call
 * needs and are cast back inside invoke, so the constructor and kind used must agree. Each branch
 * checks the Integer argument, prepares the change mask and returns Unit.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;
import java.util.Set;

import app.player.PlayerScreenKt;
import app.player.WatchViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiScreenLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    /**
     * Typed Object so one instance shape serves every kind; it is a List for kind 0, the
     * ComposableLambdaImpl for kind 1 and a String otherwise.
     */
    public final Object primary;
    public final Object secondary;
    public final Object action;
    public final Object tertiary;
    public final Object extra;
    public final int changed;

    /**
     * General constructor taking kind directly; with 0 or 1 the casts in invoke decide the needed
     * value types, and any other kind falls to the PlayerScreen branch.
     */
    public MultiScreenLambda(Object primary, Object secondary, Object action, Object tertiary, Object extra,
            int changed, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.action = action;
        this.tertiary = tertiary;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    List primary = (List) this.primary;
                    Set tertiary = (Set) this.tertiary;
                    n0.r_2 extra = (n0.r_2) this.extra;
                    ComposeWidgetsKt.EpisodePickerSheet(primary, (Function1) secondary, (Function0) action, tertiary,
                            extra, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Unlike the other branches, bit 0 is set after updateChangedFlags, so the
                    // value passed always has that bit; a normalised 6 still goes in as 7.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
                    ((ComposableLambdaImpl) this.primary).invoke(secondary, action, this.tertiary, this.extra,
                            composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    PlayerScreenKt.PlayerScreen((String) this.primary, (String) secondary, (String) this.tertiary,
                            (Function0) action, (WatchViewModel) this.extra, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes kind at 2, which reaches the default branch, and takes parameters already typed for
     * PlayerScreen.
     */
    public MultiScreenLambda(String primary, String secondary, String tertiary, Function0 action,
            WatchViewModel extra, int changed) {
        this.kind = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.action = action;
        this.extra = extra;
        this.changed = changed;
    }
}
