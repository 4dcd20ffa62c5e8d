package app.nav

/** Person detail menu item (navigates to person/{slug} route). */
data class PersonDetailTab(
    val personSlug: String,
    override val label: String,
    val menuId: Long,
) : NavItem() {
    /**
     * Slug "abc" with menuId 3 gives the route "person-abc-3".
     */
    override val route: String = "person-$personSlug-$menuId"
    override val slug: String = "person/$personSlug"
}
