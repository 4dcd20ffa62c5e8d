/*
 * A single shared list entry with no state. Any two ContinueWatching instances compare equal,
 * share one fixed hash code and print as the class name.
 */
package app.home;

public final class ContinueWatching extends HomeListItem {
  public static final ContinueWatching INSTANCE = new ContinueWatching();

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ContinueWatching)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {   return 1970775218;
  }

  @Override
  public final String toString() {   return "ContinueWatching";
  }
}
