package app.forceupdate

import com.velbevo.tvbox.data.dto.resolveImageUrl
import app.remote.SiteSettingsLoader
import com.velbevo.tvbox.data.dto.SiteSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Falls back to default settings when loading fails; the logo URL is normalized either way.
@Suppress("UNCHECKED_CAST")
suspend fun UpdateViewModel.siteSettingsLoader(): SiteSettings =
    runCatching {
        // Any failure, cancellation included, yields default SiteSettings instead of throwing, so
        // the caller always gets a value.
        withContext(
            Dispatchers.IO,
            { SiteSettingsLoader(repository).load() },
        )
    }.getOrDefault(SiteSettings())
        .let { settings ->
            settings.copy(
                logoUrl = resolveImageUrl(settings.logoUrl),
            )
        }
