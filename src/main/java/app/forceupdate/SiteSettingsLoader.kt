package app.forceupdate

import com.velbevo.tvbox.data.dto.resolveImageUrl
import app.remote.SiteSettingsLoader
import com.velbevo.tvbox.data.dto.SiteSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Falls back to default settings when loading fails; the logo URL is normalized either way.
@Suppress("UNCHECKED_CAST")
suspend fun UpdateViewModel.siteSettingsLoader(): SiteSettings =
    runCatching {
        // Any failure other than cancellation yields default SiteSettings instead of throwing, so
        // the caller gets a value unless it was cancelled.
        withContext(
            Dispatchers.IO,
            { SiteSettingsLoader(repository).load() },
        )
    }.onFailure { if (it is CancellationException) throw it }
        .getOrDefault(SiteSettings())
        .let { settings ->
            settings.copy(
                logoUrl = resolveImageUrl(settings.logoUrl),
            )
        }
