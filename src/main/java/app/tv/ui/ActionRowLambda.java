/*
 * Stores the arguments of one of seven row or screen calls so invoke can repeat that call later
 * with the same values. Each constructor fixes $kind and places its parameters in the shared
 * fields. invoke switches on $kind, casts each field back to the type that constructor stored, and
 * calls the matching function with the first invoke argument and flags derived from $$changed.
 * Because the fields are shared, a field's name fits only some kinds, and what it holds depends on
 * which constructor set it. Every branch returns v4.M_2.a.
 */
package app.tv.ui;

import app.downloads.DownloadScreens;
import app.downloads.DownloadsViewModel;
import app.hot.HotViewModel;
import app.playback.PlayerUiKt;
import app.playback.ShortVideoViewModel;
import app.schedule.ui.ScheduleScreenKt;
import app.schedule.ui.ScheduleViewModel;
import app.search.SearchScreenKt;
import app.search.SearchViewModel;

import java.util.List;
import java.util.Map;

public final class ActionRowLambda implements Q4.p_2 {
    // Selects which composable this restart lambda re-invokes.
    public final int $kind;
    public final String $title;
    public final Q4.l_2 $onClick;
    /**
     * Holds a List for kinds 2 to 5, the n0.r_2 modifier for kinds 0 and 1, and the Q4.a_2 passed
     * as onBack for kind 6.
     */
    public final Object $items;
    public final String $subtitle;
    /**
     * Holds a String for kinds 2 to 6, the j1.f_2 size for kind 0, and the Q4.a_2 onDismiss for
     * kind 1.
     */
    public final Object $selectedId;
    /**
     * Holds the first s0.C_2 for kinds 0 and 1, a Q4.l_2 for kinds 2 to 5, and the second String
     * for kind 6.
     */
    public final Object $onSelect;
    /**
     * Holds the second s0.C_2 for kinds 0 and 1, a Q4.l_2 for kind 2, a Map for kinds 3 to 5, and
     * the third String for kind 6.
     */
    public final Object $extras;
    /**
     * Holds the third s0.C_2 for kinds 0 and 1; for kinds 2 to 6 it holds a view model, which each
     * branch casts to its own screen's view model class.
     */
    public final Object $viewModel;
    /**
     * Kept as given; each branch ORs in bit 0 before calling X.m_2.A, so a stored 6 is passed as 7
     * and a stored 7 stays 7.
     */
    public final int $$changed;

    public ActionRowLambda(String title, Q4.l_2 onClick, n0.r_2 modifier, String subtitle, j1.f_2 size,
            s0.C_2 first, s0.C_2 second, s0.C_2 third, int changed) {
        this.$kind = 0;
        this.$title = title;
        this.$onClick = onClick;
        this.$items = modifier;
        this.$subtitle = subtitle;
        this.$selectedId = size;
        this.$onSelect = first;
        this.$extras = second;
        this.$viewModel = third;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                {
                    X.v_2 composer = (X.v_2) obj;
                    ((Integer) obj2).getClass();
                    // The cast above throws ClassCastException if the second argument is not an
                    // Integer, and getClass throws if it is null; apart from that check, its value
                    // is not used.
                    int changedFlags = X.m_2.A($$changed | 1);
                    s0.C_2 second = (s0.C_2) this.$extras;
                    s0.C_2 third = (s0.C_2) this.$viewModel;
                    ComposeWidgetsKt.ActionRow(this.$title, $onClick, (n0.r_2) $items, this.$subtitle,
                            (j1.f_2) this.$selectedId, (s0.C_2) $onSelect, second, third, composer, changedFlags);
                    return v4.M_2.a;
                }
            case 1:
                {
                    X.v_2 composer = (X.v_2) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    s0.C_2 third = (s0.C_2) this.$viewModel;
                    Q4.a_2 onDismiss = (Q4.a_2) this.$selectedId;
                    // onDismiss, read from $selectedId, is passed after the third s0.C_2 rather
                    // than in the fifth place, where kind 0 passes its j1.f_2.
                    ComposeWidgetsKt.DismissibleActionRow(this.$title, $onClick, (n0.r_2) $items, this.$subtitle,
                            (s0.C_2) $onSelect, (s0.C_2) this.$extras, third, onDismiss, composer, changedFlags);
                    return v4.M_2.a;
                }
            case 2:
                {
                    X.v_2 composer = (X.v_2) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    Q4.l_2 extras = (Q4.l_2) this.$extras;
                    DownloadsViewModel viewModel = (DownloadsViewModel) this.$viewModel;
                    DownloadScreens.SiteScaffold(this.$title, this.$subtitle, (List) $items, (String) this.$selectedId,
                            $onClick, (Q4.l_2) $onSelect, extras, viewModel, composer, changedFlags);
                    return v4.M_2.a;
                }
            case 3:
                {
                    X.v_2 composer = (X.v_2) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    Map extras = (Map) this.$extras;
                    HotViewModel viewModel = (HotViewModel) this.$viewModel;
                    kotlin.collections.G_2.b(this.$title, this.$subtitle, (List) $items, (String) this.$selectedId,
                            $onClick, (Q4.l_2) $onSelect, extras, viewModel, composer, changedFlags);
                    return v4.M_2.a;
                }
            case 4:
                {
                    X.v_2 composer = (X.v_2) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    Map extras = (Map) this.$extras;
                    ScheduleViewModel viewModel = (ScheduleViewModel) this.$viewModel;
                    ScheduleScreenKt.ScheduleScreen(this.$title, this.$subtitle, (List) $items,
                            (String) this.$selectedId, $onClick, (Q4.l_2) $onSelect, extras, viewModel, composer,
                            changedFlags);
                    return v4.M_2.a;
                }
            case 5:
                {
                    X.v_2 composer = (X.v_2) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    Map extras = (Map) this.$extras;
                    SearchViewModel viewModel = (SearchViewModel) this.$viewModel;
                    SearchScreenKt.SearchScreen(this.$title, this.$subtitle, (List) $items, (String) this.$selectedId,
                            $onClick, (Q4.l_2) $onSelect, extras, viewModel, composer, changedFlags);
                    return v4.M_2.a;
                }
            // Taken by kind 6 and by any other $kind outside 0 to 5; the casts below expect the
            // layout that the kind-6 constructor stores.
            default:
                {
                    X.v_2 composer = (X.v_2) obj;
                    ((Integer) obj2).getClass();
                    int changedFlags = X.m_2.A($$changed | 1);
                    String title = this.$title;
                    String subtitle = this.$subtitle;
                    String extras = (String) this.$extras;
                    ShortVideoViewModel viewModel = (ShortVideoViewModel) this.$viewModel;
                    // Here $items is the onBack Q4.a_2 and goes before $onClick, with the three
                    // Strings after it; the list screens instead pass $onClick after the selected
                    // id.
                    PlayerUiKt.showPlayerScreen(title, subtitle, (Q4.a_2) $items, $onClick, (String) this.$selectedId,
                            (String) $onSelect, extras, viewModel, composer, changedFlags);
                    return v4.M_2.a;
                }
        }
    }

    public ActionRowLambda(String title, Q4.l_2 onClick, n0.r_2 modifier, String subtitle, s0.C_2 first,
            s0.C_2 second, s0.C_2 third, Q4.a_2 onDismiss, int changed) {
        this.$kind = 1;
        this.$title = title;
        this.$onClick = onClick;
        this.$items = modifier;
        this.$subtitle = subtitle;
        this.$onSelect = first;
        this.$extras = second;
        this.$viewModel = third;
        this.$selectedId = onDismiss;
        this.$$changed = changed;
    }

    public ActionRowLambda(String title, String subtitle, Q4.a_2 onBack, Q4.l_2 onClick, String first,
            String second, String third, ShortVideoViewModel viewModel, int changed) {
        this.$kind = 6;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$items = onBack;
        this.$onClick = onClick;
        this.$selectedId = first;
        this.$onSelect = second;
        this.$extras = third;
        this.$viewModel = viewModel;
        this.$$changed = changed;
    }

    /**
     * Kinds 2 to 5 use this layout, and kind is stored without a check. extras and the
     * androidx.lifecycle.U_2 view model must match the Q4.l_2 or Map and the view model class the
     * chosen branch casts them to, or invoke throws ClassCastException.
     */
    public ActionRowLambda(String title, String subtitle, List items, String selectedId, Q4.l_2 onClick,
            Q4.l_2 onSelect, Object extras, androidx.lifecycle.U_2 viewModel, int changed, int kind) {
        this.$kind = kind;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$items = items;
        this.$selectedId = selectedId;
        this.$onClick = onClick;
        this.$onSelect = onSelect;
        this.$extras = extras;
        this.$viewModel = viewModel;
        this.$$changed = changed;
    }
}
