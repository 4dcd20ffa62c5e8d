package app.nav

/**
 * Home, Hot, Search and Settings extend this, each as a single INSTANCE.
 */
abstract class NavItem {
    abstract val label: String

    abstract val route: String

    abstract val slug: String
}

/** The route key of the tab whose destination is [slug] (the key the tab bar marks), else [slug]. */
fun selectedNavKey(slug: String, navTabs: List<*>): String =
    navTabs.filterIsInstance<NavItem>().firstOrNull { it.slug == slug }?.route ?: slug
