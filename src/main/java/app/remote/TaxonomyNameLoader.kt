/*
 * Finds a readable taxonomy name by type and slug, calling loadTaxonomies to fetch the list on
 * every lookup.
 */
package app.remote

import app.animation.disappearing.VideoListRepository

suspend fun VideoListRepository.loadTaxonomyName(type: String, slug: String): String? {
    // An unknown type yields an empty list, so the result is null.
    val items = when (type) {
        "category" -> loadTaxonomies("category")
        "country" -> loadTaxonomies("country")
        "kind" -> loadTaxonomies("kind")
        "format" -> loadTaxonomies("format")
        else -> emptyList()
    }
    val item = items.firstOrNull { it.slug == slug } ?: return null
    // Prefers a non-blank displayName, then a non-blank name; if both are blank, or the slug is
    // unmatched, the result is null.
    return item.displayName?.takeIf { it.isNotBlank() } ?: item.name.takeIf { it.isNotBlank() }
}
