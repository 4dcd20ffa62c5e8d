/*
 * Fetches the menu items for the repository's language; any thrown exception yields an empty list.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import app.config.AppConfig

suspend fun VideoListRepository.loadMenu() = runCatching {
        api.getMenu(baseUrl, AppConfig.menuKey, lang).items
    }.getOrElse { emptyList() }
