package app.nav;

/**
 * Home, Hot, Search and Settings extend this, each as a single INSTANCE.
 */
public abstract class NavItem {
   public abstract String getLabel();

   public abstract String getRoute();

   public abstract String getSlug();
}
