/*
 * Holds the shell's UI state, which loadAppShell replaces through copy: loading, splash text,
 * forced-update info, announcement, description and ad settings.
 */
package app.forceupdate

import com.velbevo.tvbox.data.dto.ManifestAds
import com.velbevo.tvbox.data.dto.SiteSettings

data class AppShellState(
    val loading: Boolean,
    val splashMessage: String,
    val updateRequired: Boolean,
    val updateInfo: AppUpdateInfo?,
    val settings: SiteSettings,
    val navTabs: List<app.nav.NavItem>,
    val announcement: AppAnnouncement?,
    val announcementDismissed: Boolean,
    val appDescription: String?,
    val adsConfig: ManifestAds?,
)
