/*
 * Menu entry for a short-video feed; the list type and filter slug form both its route and its
 * page path.
 */
package app.nav

/** Short-form video feed menu item. */
data class ShortFeedMenuItem(
    val menuId: Long = 0L,
    val listType: String,
    val filterSlug: String,
    override val label: String,
) : NavItem() {
    override val route: String = "short-$listType-$filterSlug-$menuId"
    override val slug: String = "shorts/$listType/$filterSlug"
}
