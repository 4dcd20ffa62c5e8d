/*
 * Fetches one taxonomy type and returns that type's list from the response data.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.Taxonomy

suspend fun VideoListRepository.loadTaxonomies(type: String): List<Taxonomy> {
    val data =
        api.getTaxonomies(baseUrl, type, lang).data ?: return emptyList()
    // An unknown type, or a null list or null data, gives an empty list instead of null.
    return when (type) {
        "format" -> data.format
        "kind" -> data.kind
        "category" -> data.category
        "country" -> data.country
        else -> null
    } ?: emptyList()
}
