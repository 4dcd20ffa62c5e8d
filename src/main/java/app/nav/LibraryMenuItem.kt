package app.nav

/** Library menu item (watch later or history). */
data class LibraryMenuItem(
    val menuId: Long = 0L,
    val tab: String,
    override val label: String,
) : NavItem() {
    override val route: String = "library-$tab-$menuId"
    /**
     * Any tab other than "later" maps to the history page.
     */
    override val slug: String = if (tab == "later") "library/later" else "library/history"
}
