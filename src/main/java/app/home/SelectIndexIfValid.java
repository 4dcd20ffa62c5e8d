/*
 * Moves the selection to a new index in items. A valid, different index calls C_2.a on
 * focusRequester, updates three states and returns true. Any other index returns false and changes
 * nothing.
 */
package app.home;

import java.util.List;

import s0.C_2;

import X.I0_2;

public final class SelectIndexIfValid implements Q4.l_2 {
  public final List items;
  public final int currentIndex;
  public final C_2 focusRequester;
  public final I0_2 clearedState, visibleState, selectedIndexState;

  public SelectIndexIfValid(List items, int currentIndex, C_2 focusRequester, I0_2 clearedState, I0_2 visibleState, I0_2 selectedIndexState) {
    this.items = items; this.currentIndex = currentIndex; this.focusRequester = focusRequester; this.clearedState = clearedState; this.visibleState = visibleState; this.selectedIndexState = selectedIndexState;
  }

  @Override
  public final Object invoke(Object value) {
    Integer boxedIndex = (Integer) value;
    int index = boxedIndex;
    // With five items and currentIndex 2, the indices -1, 5 and 2 return false, while 3 proceeds.
    // A null value fails earlier, at unboxing.
    if (!(index >= 0) || !(index < this.items.size()) || !(index != this.currentIndex)) {
      return Boolean.valueOf(false);
    }
    // Failures of the request are swallowed.
    try {
      C_2.a(focusRequester);
    } catch (Throwable error) {
      y3.b_2.f(error);
    }

    // These writes run after the C_2.a call even when it threw, so the selection still moves.
    clearedState.setValue(null);
    visibleState.setValue(Boolean.TRUE);
    selectedIndexState.setValue(boxedIndex);
    return Boolean.valueOf(true);
  }
}
