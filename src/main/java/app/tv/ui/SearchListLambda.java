/*
 * Captures all arguments of a ComposeWidgetsKt.SearchList call, including the videos and
 * categories, the query state, the callbacks, the slot values and the padding. invoke replays the
 * call in constructor order and adds the first invoke argument and two flag words at the end. The
 * flags come from $$changed and $$changed1, and each is passed through X.m_2.A before the call.
 */
package app.tv.ui;

import java.util.List;

public final class SearchListLambda implements Q4.p_2 {
    public final List $videos;
    public final List $categories;
    public final String $selectedCategoryId;
    public final String $query;
    public final boolean $loading;
    public final boolean $refreshing;
    public final Q4.l_2 $onCategoryClick;
    public final Q4.l_2 $onVideoClick;
    public final n0.r_2 $modifier;
    public final s0.C_2 $header;
    public final s0.C_2 $footer;
    public final s0.C_2 $selected;
    public final List $extras;
    public final String $hint;
    public final boolean $active;
    public final Q4.l_2 $onQueryChange;
    public final s0.C_2 $focus;
    /**
     * Typed Object and forwarded without any cast in this class.
     */
    public final Object $contentPadding;
    public final int $$changed;
    public final int $$changed1;

    public SearchListLambda(List videos, List categories, String selectedCategoryId, String query, boolean loading,
            boolean refreshing, Q4.l_2 onCategoryClick, Q4.l_2 onVideoClick, n0.r_2 modifier, s0.C_2 header,
            s0.C_2 footer, s0.C_2 selected, List extras, String hint, boolean active, Q4.l_2 onQueryChange,
            s0.C_2 focus, Object contentPadding, int changed, int changed1) {
        this.$videos = videos;
        this.$categories = categories;
        this.$selectedCategoryId = selectedCategoryId;
        this.$query = query;
        this.$loading = loading;
        this.$refreshing = refreshing;
        this.$onCategoryClick = onCategoryClick;
        this.$onVideoClick = onVideoClick;
        this.$modifier = modifier;
        this.$header = header;
        this.$footer = footer;
        this.$selected = selected;
        this.$extras = extras;
        this.$hint = hint;
        this.$active = active;
        this.$onQueryChange = onQueryChange;
        this.$focus = focus;
        this.$contentPadding = contentPadding;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer for the cast and getClass to pass; its
        // value is not forwarded.
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = X.m_2.A(this.$$changed | 1);
        // Unlike $$changed, $$changed1 is not OR-ed with 1, so a stored 2 reaches X.m_2.A as 2,
        // while a $$changed of 2 reaches it as 3.
        int changedFlags1 = X.m_2.A(this.$$changed1);
        s0.C_2 focus = this.$focus;
        Object contentPadding = this.$contentPadding;
        ComposeWidgetsKt.SearchList(this.$videos, $categories, $selectedCategoryId, $query, $loading, $refreshing,
                $onCategoryClick, $onVideoClick, $modifier, $header, $footer, $selected, $extras, $hint, $active,
                $onQueryChange, focus, contentPadding, composer, changedFlags, changedFlags1);
        return v4.M_2.a;
    }
}
