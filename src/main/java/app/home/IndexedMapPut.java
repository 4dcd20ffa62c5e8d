/*
 * Stores an incoming integer in map under the id fixed at construction and returns M_2.a. The key
 * is the same whatever variant is.
 */
package app.home;

import java.util.Map;

import v4.M_2;

public final class IndexedMapPut implements Q4.l_2 {
  public final int variant;
  public final Map map;
  public final int id;

  public IndexedMapPut(Map map, int id, int variant) {
    this.variant = variant;
    this.map = map; this.id = id;
  }

  @Override
  public final Object invoke(Object value) {
    int variant = this.variant;
    Integer ev = (Integer) value;
    // Unboxing makes a null value throw NullPointerException before the map is touched. A value
    // that is not an Integer already fails at the cast above.
    ev.intValue();
    switch (variant) {
      case 0: {
        {
          Integer key = id;
          map.put(key, ev);
          return M_2.a;
        }
      }
      default: {
        Integer key = id;
        map.put(key, ev);
        return M_2.a;
      }
    }
  }
}
