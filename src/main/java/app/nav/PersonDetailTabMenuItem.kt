package app.nav

/** Person detail menu item (navigates to person/{slug} route). */
data class PersonDetailTabMenuItem(
    val menuId: Long = 0L,
    val personSlug: String,
    override val label: String,
) : NavItem() {
    /**
     * Slug "abc" with menuId 3 gives the route "person-abc-3".
     */
    override val route: String = "person-$personSlug-$menuId"
    override val slug: String = "person/$personSlug"
}
