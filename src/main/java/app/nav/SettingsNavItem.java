package app.nav;

/**
 * Singleton NavItem with "settings" as both slug and route, "Settings" from toString and a
 * separate on-screen label. Every SettingsNavItem equals the others, and hashCode returns a single
 * constant so hashing agrees.
 */
public final class SettingsNavItem extends NavItem {
   public static final SettingsNavItem INSTANCE = new SettingsNavItem();

   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof SettingsNavItem;
   }

   @Override
   public int hashCode() {
      return 517167904;
   }

   @Override
   public String toString() {
      return "Settings";
   }

   @Override
   public String getSlug() {
      return "settings";
   }

   @Override
   public String getLabel() {
      return "Cài đặt";
   }

   @Override
   public String getRoute() {
      return "settings";
   }
}
