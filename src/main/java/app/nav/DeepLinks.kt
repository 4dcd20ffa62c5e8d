package app.nav

import android.net.Uri

object DeepLinks {

    fun shortPlayerPath(
        videoSlug: String
    ): String {
        val base = "short-player/$videoSlug"
        return if (
            "".isBlank() || "".isBlank()
        ) {
            base
        } else {
            "$base?srcType=&srcSlug="
        }
    }

    fun listPath(
        listType: String,
        filterSlug: String,
        title: String?
     ): String {
        val base = "list/$listType/$filterSlug"
        val cleanTitle = title?.trim().orEmpty()
        return if(cleanTitle.isBlank()) {
            "$base?title="
        }
        else {
            "$base?title=${Uri.encode(cleanTitle)}"
        }
    }
}
