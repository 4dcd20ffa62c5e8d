/*
 * Menu entry for browsing one taxonomy type; type genre with menuId 3 gives route browse-genre-3.
 */
package app.nav

/** Taxonomy browse menu item. */
data class TaxonomyBrowseMenuItem(
    val menuId: Long = 0L,
    val taxonomyType: String,
    override val label: String,
) : NavItem() {
    override val route: String = "browse-$taxonomyType-$menuId"
    override val slug: String = "browse/$taxonomyType"
}
