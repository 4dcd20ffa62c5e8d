/*
 * Captures the arguments of one HomeScreenKt.HomeScreen call and two changed-flag words, and on
 * invoke repeats that call with the given composer. The stored title, subtitle, items, selection
 * key, four callbacks, tags, tag callback, focusRequesters map and snapshotLock are passed in
 * constructor order. They are followed by the composer and the two converted flag values.
 */
package app.home;

import java.util.List;
import java.util.Map;

import v4.M_2;

public final class RenderTitledContent implements Q4.p_2 {
  public final String title, subtitle;
  public final List items;
  public final String selectedKey;
  public final Q4.l_2 onSelect, onFocus, onClick, onLongClick;
  public final List tags;
  public final Q4.l_2 onTagClick;
  public final Map focusRequesters;
  public final SnapshotLock snapshotLock;
  public final int changedFlags, extraChangedFlags;

  public RenderTitledContent(String title, String subtitle, List items, String selectedKey, Q4.l_2 onSelect, Q4.l_2 onFocus, Q4.l_2 onClick, Q4.l_2 onLongClick, List tags, Q4.l_2 onTagClick, Map focusRequesters, SnapshotLock snapshotLock, int changedFlags, int extraChangedFlags) {
    this.title = title; this.subtitle = subtitle; this.items = items; this.selectedKey = selectedKey; this.onSelect = onSelect; this.onFocus = onFocus; this.onClick = onClick; this.onLongClick = onLongClick; this.tags = tags; this.onTagClick = onTagClick; this.focusRequesters = focusRequesters; this.snapshotLock = snapshotLock; this.changedFlags = changedFlags; this.extraChangedFlags = extraChangedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    X.v_2 composer = (X.v_2) composerArg;
    ((Integer) changedArg).getClass();
    // Only changedFlags gets bit 0 set before conversion, so 0 becomes 1. extraChangedFlags is
    // converted as stored. The caller's changed value has no effect apart from the null check
    // above.
    int mask = X.m_2.A(this.changedFlags | 1);
    int bits = X.m_2.A(this.extraChangedFlags);
    HomeScreenKt.HomeScreen(this.title, this.subtitle, this.items, this.selectedKey, this.onSelect, this.onFocus, this.onClick, this.onLongClick, this.tags, this.onTagClick, this.focusRequesters, this.snapshotLock, composer, mask, bits);
    return M_2.a;
  }
}
