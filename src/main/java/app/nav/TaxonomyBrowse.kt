package app.nav

/** Taxonomy browse menu item. */
data class TaxonomyBrowse(
    val taxonomyType: String,
    override val label: String,
    val menuId: Long,
) : NavItem() {
    /**
     * The route varies by type and menuId. The slug varies only by type.
     */
    override val route: String = "browse-$taxonomyType-$menuId"
    override val slug: String = "browse/$taxonomyType"
}
