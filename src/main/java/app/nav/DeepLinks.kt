/*
 * Builds navigation route strings for the short player and list screens, adding query parameters
 * only when they carry content.
 */
package app.nav

import android.net.Uri

object DeepLinks {

    fun shortPlayerPath(
        videoSlug: String,
        chainListType: String? = null,
        chainFilterSlug: String? = null,
    ): String {
        val base = "short-player/$videoSlug"
        // Source parameters are added only as a pair: if either value is null or blank, the result
        // is just "short-player/<slug>".
        return if (
            chainListType.isNullOrBlank() || chainFilterSlug.isNullOrBlank()
        ) {
            base
        } else {
            "$base?srcType=$chainListType&srcSlug=$chainFilterSlug"
        }
    }

    fun listPath(
        listType: String,
        filterSlug: String,
        title: String?
     ): String {
        val base = "list/$listType/$filterSlug"
        val cleanTitle = title?.trim().orEmpty()
        // A null or blank title still gives an empty parameter, such as "list/sort/view?title=".
        // Any other title is trimmed, then URI-encoded.
        return if(cleanTitle.isBlank()) {
            "$base?title="
        }
        else {
            "$base?title=${Uri.encode(cleanTitle)}"
        }
    }
}
