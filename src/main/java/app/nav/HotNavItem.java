/*
 * Singleton NavItem using "hot" as both slug and route and "Hot" as both label and toString. All
 * HotNavItem instances are equal, so they share one constant hash code.
 */
package app.nav;

public final class HotNavItem extends NavItem {
   public static final HotNavItem INSTANCE = new HotNavItem();

   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof HotNavItem;
   }

   @Override
   public int hashCode() {
      return -2116105424;
   }

   @Override
   public String toString() {
      return "Hot";
   }

   @Override
   public String getSlug() {
      return "hot";
   }

   @Override
   public String getLabel() {
      return "Hot";
   }

   @Override
   public String getRoute() {
      return "hot";
   }
}
