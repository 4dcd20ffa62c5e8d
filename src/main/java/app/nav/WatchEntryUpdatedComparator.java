/*
 * Compares WatchEntry objects by getUpdatedAt through b_2.e, passing b before a; an argument of
 * any other type fails the cast.
 */
package app.nav;

import com.velbevo.tvbox.data.local.WatchEntry;

import java.util.Comparator;

import app.util2.b_2;

public final class WatchEntryUpdatedComparator implements Comparator {
   // Most recently updated entries come first.
   @Override
   public int compare(Object a, Object b) {
      return b_2.e(((WatchEntry)b).getUpdatedAt(), ((WatchEntry)a).getUpdatedAt());
   }
}
