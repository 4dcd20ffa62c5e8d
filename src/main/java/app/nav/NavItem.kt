package app.nav

/**
 * Home, Hot, Search and Settings extend this, each as a single INSTANCE.
 */
abstract class NavItem {
    abstract val label: String

    abstract val route: String

    abstract val slug: String
}
