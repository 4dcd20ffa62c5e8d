package app.nav

/** Short-form video feed menu item. */
data class ShortFeed(
    val listType: String,
    val filterSlug: String,
    override val label: String,
    val menuId: Long,
) : NavItem() {
    /**
     * listType "a", filterSlug "b" and menuId 2 give "short-a-b-2".
     */
    override val route: String = "short-$listType-$filterSlug-$menuId"
    override val slug: String = "shorts/$listType/$filterSlug"
}
