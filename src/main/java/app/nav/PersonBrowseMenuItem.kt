/*
 * Menu entry for the person list, with a route made unique by its menu id.
 */
package app.nav

/** Person browse/list menu item. */
data class PersonBrowseMenuItem(
    override val label: String,
    val menuId: Long = 0L,
) : NavItem() {
    override val route: String = "person-browse-$menuId"
    override val slug: String = "persons"
}
