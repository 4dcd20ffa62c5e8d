package app.forceupdate

import android.support.v4.media.session.h_2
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
            SiteSettingsLoader(repository, null) as suspend CoroutineScope.() -> SiteSettings,
        )
    }.getOrDefault(SiteSettings())
        .let { settings ->
            settings.copy(
                logoUrl = h_2.B(settings.logoUrl),
            )
        }
