/*
 * Singleton NavItem with "search" as both slug and route, "Search" from toString and a separate
 * on-screen label. Any two SearchNavItem objects are equal, so hashCode returns one constant.
 */
package app.nav;

public final class SearchNavItem extends NavItem {
   public static final SearchNavItem INSTANCE = new SearchNavItem();

   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof SearchNavItem;
   }

   @Override
   public int hashCode() {
      return 938516453;
   }

   @Override
   public String toString() {
      return "Search";
   }

   @Override
   public String getSlug() {
      return "search";
   }

   @Override
   public String getLabel() {
      return "Tìm kiếm";
   }

   @Override
   public String getRoute() {
      return "search";
   }
}
