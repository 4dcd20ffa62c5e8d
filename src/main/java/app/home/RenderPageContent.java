/*
 * Captures every argument of one HomeScreenKt.HomeRowPage call together with two changed-flag
 * words, so the same call can be repeated later with a given composer. invoke ignores its second
 * argument beyond unboxing it. It derives two flag values from the stored words and calls
 * HomeRowPage with the stored arguments in constructor order, then the composer, then the two flag
 * values.
 */
package app.home;

import java.util.List;
import java.util.Map;

import s0.C_2;

import v4.M_2;

public final class RenderPageContent implements Q4.p_2 {
  public final List rows;
  public final int page;
  public final float cardWidth, cardHeight, spacing, padding;
  public final List items;
  public final C_2 focusRequester, nextFocusRequester;
  public final SnapshotLock snapshotLock;
  public final Q4.l_2 onItemClick, onItemFocused, onItemLongClick;
  public final Map itemFocusRequesters;
  public final Integer initialFocusIndex;
  public final Q4.a_2 onMoreClick;
  public final Q4.l_2 onRowFocused;
  public final Q4.a_2 onRefresh;
  /**
   * These are kept exactly as received. invoke converts them afresh on each call rather than
   * storing converted values.
   */
  public final int changedFlags, extraChangedFlags;

  public RenderPageContent(List rows, int page, float cardWidth, float cardHeight, float spacing, float padding, List items, C_2 focusRequester, C_2 nextFocusRequester, SnapshotLock snapshotLock, Q4.l_2 onItemClick, Q4.l_2 onItemFocused, Q4.l_2 onItemLongClick, Map itemFocusRequesters, Integer initialFocusIndex, Q4.a_2 onMoreClick, Q4.l_2 onRowFocused, Q4.a_2 onRefresh, int changedFlags, int extraChangedFlags) {
    this.rows = rows; this.page = page; this.cardWidth = cardWidth; this.cardHeight = cardHeight; this.spacing = spacing; this.padding = padding; this.items = items; this.focusRequester = focusRequester; this.nextFocusRequester = nextFocusRequester; this.snapshotLock = snapshotLock; this.onItemClick = onItemClick; this.onItemFocused = onItemFocused; this.onItemLongClick = onItemLongClick; this.itemFocusRequesters = itemFocusRequesters; this.initialFocusIndex = initialFocusIndex; this.onMoreClick = onMoreClick; this.onRowFocused = onRowFocused; this.onRefresh = onRefresh; this.changedFlags = changedFlags; this.extraChangedFlags = extraChangedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // A composerArg that is not an X.v_2 throws ClassCastException here. A changedArg that is null
    // or not an Integer fails on the next line.
    X.v_2 composer = (X.v_2) composerArg;
    ((Integer) changedArg).intValue();
    // Recompose the page with refreshed changed flags.
    int mask = X.m_2.A(this.changedFlags | 1);
    int bits = X.m_2.A(this.extraChangedFlags);
    HomeScreenKt.HomeRowPage(this.rows, this.page, this.cardWidth, this.cardHeight, this.spacing, this.padding, this.items, this.focusRequester, this.nextFocusRequester, this.snapshotLock, this.onItemClick, this.onItemFocused, this.onItemLongClick, this.itemFocusRequesters, this.initialFocusIndex, this.onMoreClick, this.onRowFocused, this.onRefresh, composer, mask, bits);
    return M_2.a;
  }
}
