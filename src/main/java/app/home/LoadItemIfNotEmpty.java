/*
 * Copies the selection stored for key into selectedValue and reports whether it did. When items is
 * empty it does nothing.
 */
package app.home;

import java.util.List;

import X.I0_2;

public final class LoadItemIfNotEmpty implements Q4.a_2 {
  public final List items;
  public final k0.w_2 selections;
  public final int key;
  public final I0_2 selectedValue;

  public LoadItemIfNotEmpty(List items, k0.w_2 selections, int key, I0_2 selectedValue) {
    this.items = items; this.selections = selections; this.key = key; this.selectedValue = selectedValue;
  }

  @Override
  public final Object invoke() {
    // An empty list returns false and leaves selectedValue untouched. Otherwise the result is
    // true: a stored 3 sets 3.
    if (items.isEmpty()) {
      return Boolean.valueOf(false);
    }
    Integer stored = (Integer) selections.get(Integer.valueOf(key));
    // Missing entries fall back to 0.
    selectedValue.setValue(stored == null ? Integer.valueOf(0) : stored);
    return Boolean.valueOf(true);
  }
}
