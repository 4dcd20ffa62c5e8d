package com.velbevo.tvbox.data.dto

import app.config.ApiConfig

private val urlScheme = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:")

/**
 * Makes an image path from the site API loadable: null or blank gives "", an absolute URL (with a
 * scheme) stays as it is, "//host/…" takes the API's scheme, and a relative path is joined to
 * ApiConfig.BASE_URL. Resolving a resolved URL changes nothing.
 */
fun resolveImageUrl(url: String?): String {
    val path = url?.trim().orEmpty()
    return when {
        path.isEmpty() -> ""
        urlScheme.containsMatchIn(path) -> path
        path.startsWith("//") -> ApiConfig.BASE_URL.substringBefore("//") + path
        else -> ApiConfig.BASE_URL + "/" + path.trimStart('/')
    }
}
