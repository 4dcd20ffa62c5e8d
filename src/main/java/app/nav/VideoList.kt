/*
 * A NavItem for a filtered video list: its route includes menuId, and its slug is a title-less
 * list path.
 */
package app.nav

data class VideoList(
    val menuId: Long = 0L,
    val listType: String,
    val filterSlug: String,
    override val label: String,
) : NavItem() {
    override val route: String get() = "list-$listType-$filterSlug-$menuId"
    override val slug: String get() = DeepLinks.listPath(listType, filterSlug, null)
}
