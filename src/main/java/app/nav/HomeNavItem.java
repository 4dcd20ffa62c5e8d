/*
 * Singleton NavItem whose slug and route are both "home" and whose label is the text shown on
 * screen. Any HomeNavItem equals any other, and hashCode returns one fixed constant to match.
 */
package app.nav;

public final class HomeNavItem extends NavItem {
   public static final HomeNavItem INSTANCE = new HomeNavItem();

   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof HomeNavItem;
   }

   @Override
   public int hashCode() {
      return -1174758820;
   }

   @Override
   public String toString() {
      return "Home";
   }

   @Override
   public String getSlug() {
      return "home";
   }

   @Override
   public String getLabel() {
      return "Trang chủ";
   }

   @Override
   public String getRoute() {
      return "home";
   }
}
