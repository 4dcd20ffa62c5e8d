package app.nav

/** Fallback menu item that opens home. */
data class FallbackMenuItem(
    override val label: String,
    val menuId: Long = 0L,
) : NavItem() {
    /**
     * The label hash keeps routes apart for fallbacks that share a menuId.
     */
    override val route: String = "fallback-$menuId-${label.hashCode()}"
    override val slug: String = "home"
}
