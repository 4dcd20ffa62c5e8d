package app.nav

data class VideoList(
    val listType: String,
    val filterSlug: String,
    override val label: String,
    val menuId: Long
) : NavItem() {
    override val route: String get() = "list-$listType-$filterSlug-$menuId"
    override val slug: String get() = DeepLinks.listPath(listType, filterSlug, null)
}
