/*
 * Captures every argument of one HomeScreenKt.HomeContentPage call plus three changed-flag words,
 * so that call can be repeated with a later composer. Compared with the row-page holder, it also
 * carries uiState, topPadding and backFocusRequester. HomeContentPage receives these in the same
 * positions as in the constructor. invoke reads nothing from its second argument except a null
 * check. It converts the three stored words through X.m_2.A and passes them after the composer.
 */
package app.home;

import java.util.List;
import java.util.Map;

import s0.C_2;

import v4.M_2;

public final class RenderPagedContent implements Q4.p_2 {
  public final HomeUiState uiState;
  public final List rows;
  public final int page;
  public final float cardWidth, cardHeight, spacing, padding, topPadding;
  public final List items;
  public final C_2 focusRequester, nextFocusRequester, backFocusRequester;
  public final SnapshotLock snapshotLock;
  public final Q4.l_2 onItemClick, onItemFocused, onItemLongClick;
  public final Map itemFocusRequesters;
  public final Integer initialFocusIndex;
  public final Q4.a_2 onMoreClick;
  public final Q4.l_2 onRowFocused;
  public final Q4.a_2 onRefresh;
  /**
   * HomeContentPage takes three trailing flag values, and each stored word feeds one of them in
   * this order.
   */
  public final int changedFlags, extraChangedFlags, moreChangedFlags;

  /**
   * The parameter order must match HomeContentPage's, because invoke forwards the fields
   * positionally.
   */
  public RenderPagedContent(HomeUiState uiState, List rows, int page, float cardWidth, float cardHeight, float spacing, float padding, float topPadding, List items, C_2 focusRequester, C_2 nextFocusRequester, C_2 backFocusRequester, SnapshotLock snapshotLock, Q4.l_2 onItemClick, Q4.l_2 onItemFocused, Q4.l_2 onItemLongClick, Map itemFocusRequesters, Integer initialFocusIndex, Q4.a_2 onMoreClick, Q4.l_2 onRowFocused, Q4.a_2 onRefresh, int changedFlags, int extraChangedFlags, int moreChangedFlags) {
    float baseDimension = o4.b_2.a;
    this.uiState = uiState; this.rows = rows; this.page = page; this.cardWidth = cardWidth; this.cardHeight = cardHeight; this.spacing = spacing; this.padding = padding; this.topPadding = topPadding; this.items = items; this.focusRequester = focusRequester; this.nextFocusRequester = nextFocusRequester; this.backFocusRequester = backFocusRequester; this.snapshotLock = snapshotLock; this.onItemClick = onItemClick; this.onItemFocused = onItemFocused; this.onItemLongClick = onItemLongClick; this.itemFocusRequesters = itemFocusRequesters; this.initialFocusIndex = initialFocusIndex; this.onMoreClick = onMoreClick; this.onRowFocused = onRowFocused; this.onRefresh = onRefresh; this.changedFlags = changedFlags; this.extraChangedFlags = extraChangedFlags; this.moreChangedFlags = moreChangedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    X.v_2 composer = (X.v_2) composerArg;
    ((Integer) changedArg).getClass();
    // The incoming changed value is only null-checked by the getClass call above. All flag values
    // come from stored fields. changedFlags has bit 0 set first, so 2 becomes 3. The other two
    // words are converted as stored.
    int mask = X.m_2.A(this.changedFlags | 1);
    int bits = X.m_2.A(this.extraChangedFlags);
    int moreBits = X.m_2.A(this.moreChangedFlags);
    float baseDimension = o4.b_2.a;
    HomeScreenKt.HomeContentPage(this.uiState, this.rows, this.page, this.cardWidth, this.cardHeight, this.spacing, this.padding, this.topPadding, this.items, this.focusRequester, this.nextFocusRequester, this.backFocusRequester, this.snapshotLock, this.onItemClick, this.onItemFocused, this.onItemLongClick, this.itemFocusRequesters, this.initialFocusIndex, this.onMoreClick, this.onRowFocused, this.onRefresh, composer, mask, bits, moreBits);
    return M_2.a;
  }
}
