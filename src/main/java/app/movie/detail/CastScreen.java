/*
 * Builds the cast browsing screen from a PersonListViewModel and its uiState. A full-size column
 * holds the top bar, then a header with a heading, a subtitle and a row of actor chip, director
 * chip and search field, then a content box whose body depends on the current state. Chip clicks,
 * query changes, retry and load-more go back to the view model through cached callbacks, while
 * person clicks go to onPersonClick. The focus objects are shared: both chips and the search field
 * receive topBarFocus, and the grid gets a callback built from selectedItemFocus.
 */
package app.movie.detail;

import X.I0_2;
import X.d1_2;
import X.e2_2;
import X.f2_2;
import X.u_2;
import X.v_2;

import app.ui.compose.ViewModelActionRef;

import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.h0_2;
import androidx.compose.foundation.layout.t0_2;
import androidx.compose.foundation.layout.u0_2;
import androidx.compose.foundation.layout.w_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.layout.y0_2;
import androidx.compose.material3.T_2;
import androidx.compose.material3.Y_2;
import androidx.compose.material3.Z_2;

import app.downloads.ResultSuccessCheck;

import episodes.EpisodeFinder;

import app.input.DispatchAction;

import java.util.List;

import kotlin.reflect.D_2;

import s0.C_2;

import theme.ContentPaddings;
import theme.Dimensions;

import v4.M_2;

import app.tv.ui.ComposeWidgetsKt;
import app.tv.ui.FocusPropertiesHandler;

public final class CastScreen implements Q4.p_2 {
    public final String topBarTitle;
    public final String topBarSubtitle;
    public final List topBarItems;
    public final String selectedTopBarItem;
    public final Q4.l_2 onTopBarItemSelect;
    /**
     * Passed to the top bar, to both chips' FocusPropertiesHandler instances and to the search
     * field.
     */
    public final C_2 topBarFocus;
    /**
     * Passed to the top bar and used to build the grid's onFocusTopBar callback.
     */
    public final C_2 selectedItemFocus;
    public final C_2 actorChipFocus;
    public final PersonListViewModel viewModel;
    public final C_2 directorChipFocus;
    public final C_2 searchFocus;
    /**
     * Read again at each decision below, so every check uses the value that is current when it
     * runs.
     */
    public final I0_2 uiState;
    /**
     * Reaches the grid only wrapped in an ActionAdapter, which is rebuilt when this function
     * object changes.
     */
    public final Q4.l_2 onPersonClick;

    public CastScreen(String topBarTitle, String topBarSubtitle, List topBarItems, String selectedTopBarItem, Q4.l_2 onTopBarItemSelect, C_2 topBarFocus, C_2 selectedItemFocus, C_2 actorChipFocus, PersonListViewModel viewModel, C_2 directorChipFocus, C_2 searchFocus, I0_2 uiState, Q4.l_2 onPersonClick) {
        this.topBarTitle = topBarTitle;
        this.topBarSubtitle = topBarSubtitle;
        this.topBarItems = topBarItems;
        this.selectedTopBarItem = selectedTopBarItem;
        this.onTopBarItemSelect = onTopBarItemSelect;
        this.topBarFocus = topBarFocus;
        this.selectedItemFocus = selectedItemFocus;
        this.actorChipFocus = actorChipFocus;
        this.viewModel = viewModel;
        this.directorChipFocus = directorChipFocus;
        this.searchFocus = searchFocus;
        this.uiState = uiState;
        this.onPersonClick = onPersonClick;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        v_2 composer = (v_2) obj;
        // When the low two bits of the flags equal 2 and the composer check passes, the body is
        // skipped; for example, flags 6 gives 6 & 3 = 2. Any other value builds the whole tree.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.s()) {
            composer.u();
        } else {
            n0.q_2 modifier = n0.q_2.c;
            H_2 fillMaxSize = y0_2.c;
            androidx.compose.foundation.layout.c_2 topArrangement = androidx.compose.foundation.layout.i_2.b;
            n0.f_2 startAlignment = n0.c_2.m;
            // The outer column's policy is built from topArrangement and startAlignment;
            // startAlignment is reused for the header column.
            x_2 columnPolicy = w_2.a(topArrangement, startAlignment, composer, 0);
            int columnKey = Long.hashCode(composer.v());
            d1_2 columnLocals = composer.y();
            n0.r_2 columnModifier = a.a_2.x(composer, fillMaxSize);
            N0.k_2 nodeFactory = N0.l_2.b;
            // Every layout node in this method is preceded by this same guard; if the check yields
            // null, X.m_2.p() runs and the method throws before the node is touched.
            if (composer.t() == null) {
                X.m_2.p();
                throw null;
            }
            composer.r();
            if (composer.m()) {
                composer.K(nodeFactory);
            } else {
                composer.z();
            }
            // These setter handles are reused for all four nodes, and they are applied in the same
            // order each time: measure policy, locals, key with its hash, then modifier.
            N0.j_2 setMeasurePolicy = N0.l_2.f;
            X.m_2.y(setMeasurePolicy, composer, columnPolicy);
            N0.j_2 setLocals = N0.l_2.e;
            X.m_2.y(setLocals, composer, columnLocals);
            Integer columnKeyValue = columnKey;
            N0.j_2 setKey = N0.l_2.g;
            X.m_2.o(composer, columnKeyValue, setKey);
            N0.g_2 setKeyHash = N0.l_2.h;
            X.m_2.v(composer, setKeyHash);
            N0.j_2 setModifier = N0.l_2.d;
            X.m_2.y(setModifier, composer, columnModifier);
            // The top bar is the first child of the outer column; it shares topBarFocus and
            // selectedItemFocus with the chips, search field and grid below.
            ComposeWidgetsKt.TopBar(this.topBarTitle, this.topBarSubtitle, this.topBarItems, this.selectedTopBarItem, this.onTopBarItemSelect, null, this.topBarFocus, this.selectedItemFocus, false, true, false, composer, 806879232, 0, 1312);
            n0.r_2 headerWidth = y0_2.b(modifier, 1.0f);
            float horizontalPadding = Dimensions.screenPadding;
            // The header fills the width, with Dimensions.screenPadding in the second and fourth
            // slots and 20 and 14 in the others; horizontalPadding is reused later for the network
            // error view.
            n0.r_2 headerModifier = androidx.compose.foundation.layout.k_2.r(headerWidth, horizontalPadding, 20, horizontalPadding, 14);
            x_2 headerPolicy = w_2.a(androidx.compose.foundation.layout.i_2.g(4), startAlignment, composer, 6);
            int headerKey = Long.hashCode(composer.v());
            d1_2 headerLocals = composer.y();
            n0.r_2 headerMaterialized = a.a_2.x(composer, headerModifier);
            if (composer.t() == null) {
                X.m_2.p();
                throw null;
            }
            composer.r();
            if (composer.m()) {
                composer.K(nodeFactory);
            } else {
                composer.z();
            }
            X.m_2.y(setMeasurePolicy, composer, headerPolicy);
            X.m_2.y(setLocals, composer, headerLocals);
            // This helper takes the same key, setKey and setKeyHash as the two explicit calls used
            // for the outer column, so each later node gets its key the same way.
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(headerKey, composer, setKey, composer, setKeyHash);
            X.m_2.y(setModifier, composer, headerMaterialized);
            f2_2 typography = Z_2.a;
            // The heading and the subtitle take their styles from the typography read from the
            // composer; the subtitle also uses ContentPaddings.secondaryText, the same value that
            // is reused for the empty-list message.
            T_2.b("Ngôi sao", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Y_2) composer.w(typography)).e, composer, 6, 0, 65534);
            long secondaryText = ContentPaddings.secondaryText;
            T_2.b("Duyệt diễn viên và đạo diễn theo tên", null, secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Y_2) composer.w(typography)).k, composer, 390, 0, 65530);
            n0.r_2 rowWidth = y0_2.b(modifier, 1.0f);
            float rowSpacing = 10;
            // rowSpacing feeds both the row modifier and the row policy, so one number sets both.
            n0.r_2 rowModifier = androidx.compose.foundation.layout.k_2.s(rowWidth, 0.0f, rowSpacing, 0.0f, 0.0f, 13);
            u0_2 rowPolicy = t0_2.a(androidx.compose.foundation.layout.i_2.g(rowSpacing), n0.c_2.k, composer, 54);
            int rowKey = Long.hashCode(composer.v());
            d1_2 rowLocals = composer.y();
            n0.r_2 rowMaterialized = a.a_2.x(composer, rowModifier);
            if (composer.t() == null) {
                X.m_2.p();
                throw null;
            }
            composer.r();
            if (composer.m()) {
                composer.K(nodeFactory);
            } else {
                composer.z();
            }
            X.m_2.y(setMeasurePolicy, composer, rowPolicy);
            X.m_2.y(setLocals, composer, rowLocals);
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(rowKey, composer, setKey, composer, setKeyHash);
            X.m_2.y(setModifier, composer, rowMaterialized);
            e2_2 state = this.uiState;
            // A chip is shown selected only while the state's role matches it, and the director
            // chip below follows the same rule for DIRECTOR; because role holds a single value, at
            // most one chip is selected.
            boolean actorSelected = ((PersonListUiState) state.getValue()).role == PersonRole.ACTOR;
            n0.r_2 actorFocusModifier = s0.e_2.k(modifier, this.actorChipFocus);
            composer.M(-1192087665);
            Object actorProperties = composer.g();
            X.f_2 empty = u_2.a;
            // This handler is compared only with the empty sentinel, so it is built from
            // topBarFocus on the first pass and then reused; the director chip's handler uses 20
            // instead of 19.
            if (actorProperties == empty) {
                actorProperties = new FocusPropertiesHandler(this.topBarFocus, 19);
                composer.C(actorProperties);
            }
            Q4.l_2 actorPropertiesFn = (Q4.l_2) actorProperties;
            composer.B();
            n0.r_2 actorModifier = s0.e_2.i(actorFocusModifier, actorPropertiesFn);
            composer.M(-1192095300);
            PersonListViewModel viewModel = this.viewModel;
            boolean actorChanged = composer.l(viewModel);
            Object onActorClick = composer.g();
            // The click callback is rebuilt when the check on viewModel reports a change or when
            // the slot still holds empty; CastCallback variant 0 calls setRole(ACTOR).
            if (actorChanged || onActorClick == empty) {
                onActorClick = new CastCallback(viewModel, 0);
                composer.C(onActorClick);
            }
            Q4.a_2 onActorClickFn = (Q4.a_2) onActorClick;
            composer.B();
            ComposeWidgetsKt.SelectableChip("Diễn viên", actorSelected, onActorClickFn, actorModifier, true, null, composer, 24582, 32);
            boolean directorSelected = ((PersonListUiState) state.getValue()).role == PersonRole.DIRECTOR;
            n0.r_2 directorFocusModifier = s0.e_2.k(modifier, this.directorChipFocus);
            composer.M(-1192072433);
            Object directorProperties = composer.g();
            if (directorProperties == empty) {
                directorProperties = new FocusPropertiesHandler(this.topBarFocus, 20);
                composer.C(directorProperties);
            }
            Q4.l_2 directorPropertiesFn = (Q4.l_2) directorProperties;
            composer.B();
            n0.r_2 directorModifier = s0.e_2.i(directorFocusModifier, directorPropertiesFn);
            composer.M(-1192080257);
            boolean directorChanged = composer.l(viewModel);
            Object onDirectorClick = composer.g();
            if (directorChanged || onDirectorClick == empty) {
                // Variant 1 calls setRole(DIRECTOR), following the same caching rule as the actor
                // chip.
                onDirectorClick = new CastCallback(viewModel, 1);
                composer.C(onDirectorClick);
            }
            Q4.a_2 onDirectorClickFn = (Q4.a_2) onDirectorClick;
            composer.B();
            ComposeWidgetsKt.SelectableChip("Đạo diễn", directorSelected, onDirectorClickFn, directorModifier, true, null, composer, 24582, 32);
            String query = ((PersonListUiState) state.getValue()).query;
            composer.M(-1192066867);
            boolean queryChanged = composer.l(viewModel);
            Object onQueryChange = composer.g();
            if (queryChanged || onQueryChange == empty) {
                // A DispatchAction bound to onQueryChange on this viewModel; it is cached like the
                // chip callbacks and passed to SearchField as a one-argument function.
                onQueryChange = new DispatchAction(1, viewModel, PersonListViewModel.class, "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0, 12);
                composer.C(onQueryChange);
            }
            kotlin.reflect.g_2 onQueryChangeRef = (kotlin.reflect.g_2) onQueryChange;
            composer.B();
            double weight = 1.0F;
            // The weight is the constant 1.0, so this positive check passes; both the search field
            // and the content box get modifiers built from 1.0F.
            if ((weight > 0.0 ? 1 : 0) == 0) {
                x.a_2.a("invalid weight; must be greater than zero");
            }
            h0_2 weightModifier = new h0_2(D_2.m(1.0F, Float.MAX_VALUE), true);
            // The search field is the last child of the row, after both chips, and receives
            // searchFocus and topBarFocus.
            ComposeWidgetsKt.SearchField(query, (Q4.l_2) onQueryChangeRef, weightModifier, null, null, this.searchFocus, this.topBarFocus, null, composer, 1794048);
            composer.J();
            composer.J();
            if (!(weight > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero");
            }
            // hasMore starts true and is cleared only in the grid branch once page reaches
            // totalPages; for example, page 3 of 3 gives false, while page 2 of 5 keeps it true.
            boolean hasMore = true;
            // The content box fills the width and also takes a modifier built from 1.0F.
            n0.r_2 contentModifier = y0_2.b(new h0_2(D_2.m(1.0F, Float.MAX_VALUE), true), 1.0f);
            androidx.compose.ui.layout.Y_2 boxPolicy = androidx.compose.foundation.layout.p_2.d(n0.c_2.a, false);
            int boxKey = Long.hashCode(composer.v());
            d1_2 boxLocals = composer.y();
            n0.r_2 boxMaterialized = a.a_2.x(composer, contentModifier);
            if (composer.t() == null) {
                X.m_2.p();
                throw null;
            }
            composer.r();
            if (composer.m()) {
                composer.K(nodeFactory);
            } else {
                composer.z();
            }
            X.m_2.y(setMeasurePolicy, composer, boxPolicy);
            X.m_2.y(setLocals, composer, boxLocals);
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(boxKey, composer, setKey, composer, setKeyHash);
            X.m_2.y(setModifier, composer, boxMaterialized);
            // The branches are tested in order, and only the first match is drawn: network error,
            // other error, loading with an empty list, empty list, then the grid. For example, an
            // error with networkError false shows the error text, and loading while persons
            // already exist falls through to the grid.
            if (((PersonListUiState) state.getValue()).error != null && ((PersonListUiState) state.getValue()).networkError) {
                composer.M(-458832729);
                composer.M(-1261724726);
                boolean retryChanged = composer.l(viewModel);
                Object onRetry = composer.g();
                if (retryChanged || onRetry == empty) {
                    // Variant 2 calls loadPersons(true); the callback is rebuilt under the same
                    // viewModel check as the chips.
                    onRetry = new CastCallback(viewModel, 2);
                    composer.C(onRetry);
                }
                Q4.a_2 onRetryFn = (Q4.a_2) onRetry;
                composer.B();
                // The error view gets fillMaxSize together with the horizontalPadding taken from
                // Dimensions.screenPadding.
                ComposeWidgetsKt.NetworkErrorView(onRetryFn, androidx.compose.foundation.layout.k_2.q(fillMaxSize, horizontalPadding, 0.0f, 2), null, null, composer, 48, 12);
                composer.B();
            } else if (((PersonListUiState) state.getValue()).error != null) {
                composer.M(-458470308);
                String error = ((PersonListUiState) state.getValue()).error;
                // error is read from the state again, so null is replaced by an empty string
                // before MessageText receives it.
                EpisodeFinder.MessageText(error == null ? "" : error, ContentPaddings.errorText, composer, 48);
                composer.B();
            } else if (((PersonListUiState) state.getValue()).loading && ((PersonListUiState) state.getValue()).persons.isEmpty()) {
                composer.M(-458203708);
                // The indicator appears only while nothing is listed yet; once persons exist, a
                // load in progress keeps the grid on screen.
                ComposeWidgetsKt.LoadingIndicator(0, 3, composer, null, null);
                composer.B();
            } else if (((PersonListUiState) state.getValue()).persons.isEmpty()) {
                composer.M(-458078654);
                // The query check chooses between two fixed messages, the first when it is false
                // and the second when it is true; both are drawn in secondaryText.
                EpisodeFinder.MessageText(!kotlin.text.k_2.c0(((PersonListUiState) state.getValue()).query) ? "Không có kết quả" : "Chưa có dữ liệu", secondaryText, composer, 48);
                composer.B();
            } else {
                composer.M(-457771010);
                List persons = ((PersonListUiState) state.getValue()).persons;
                composer.M(-1261689026);
                Q4.l_2 onPersonClick = this.onPersonClick;
                boolean clickChanged = composer.L(onPersonClick);
                Object onItemClick = composer.g();
                if (clickChanged || onItemClick == empty) {
                    // ActionAdapter wraps onPersonClick and is rebuilt when the check on
                    // onPersonClick reports a change or when the slot holds empty.
                    onItemClick = new ActionAdapter(0, onPersonClick);
                    composer.C(onItemClick);
                }
                Q4.l_2 onItemClickFn = (Q4.l_2) onItemClick;
                composer.B();
                boolean loadingMore = ((PersonListUiState) state.getValue()).loadingMore;
                PersonListUiState value = (PersonListUiState) state.getValue();
                if (value.page >= value.totalPages) {
                    hasMore = false;
                }
                int page = ((PersonListUiState) state.getValue()).page;
                int totalPages = ((PersonListUiState) state.getValue()).totalPages;
                composer.M(-1261679351);
                boolean loadMoreChanged = composer.l(viewModel);
                Object loadMore = composer.g();
                if (loadMoreChanged || loadMore == empty) {
                    // A ViewModelActionRef bound to loadMore on this viewModel, passed to the grid
                    // as a no-argument function together with page, totalPages and loadingMore.
                    loadMore = new ViewModelActionRef(0, viewModel, PersonListViewModel.class, "loadMore", "loadMore()V", 0, 18);
                    composer.C(loadMore);
                }
                kotlin.reflect.g_2 loadMoreRef = (kotlin.reflect.g_2) loadMore;
                composer.B();
                Q4.a_2 loadMoreFn = (Q4.a_2) loadMoreRef;
                composer.M(-1261674989);
                C_2 selectedItemFocus = this.selectedItemFocus;
                boolean focusChanged = composer.L(selectedItemFocus);
                Object onFocusTopBar = composer.g();
                if (focusChanged || onFocusTopBar == empty) {
                    // Built from selectedItemFocus with 5 as its second argument, cached until
                    // selectedItemFocus changes, and passed to the grid as onFocusTopBar.
                    onFocusTopBar = new ResultSuccessCheck(selectedItemFocus, 5);
                    composer.C(onFocusTopBar);
                }
                Q4.a_2 onFocusTopBarFn = (Q4.a_2) onFocusTopBar;
                composer.B();
                // The grid fills the box through fillMaxSize.
                ComposeWidgetsKt.PersonGrid(persons, onItemClickFn, loadingMore, hasMore, page, totalPages, loadMoreFn, fillMaxSize, null, onFocusTopBarFn, composer, 12582912);
                composer.B();
            }
            composer.J();
            composer.J();
        }
        // Both the skipped path and the full build return M_2.a.
        return M_2.a;
    }
}
