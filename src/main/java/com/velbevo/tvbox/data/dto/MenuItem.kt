/*
 * Holds a menu entry parsed by Moshi; entries can nest through children to form a tree, and
 * children, target and icon may be null.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class MenuItem(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "label") val label: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "target") val target: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "children") val children: List<MenuItem>? = null
)
