/*
 * An immutable snapshot of the settings screen: cache sizes, the running clear (null when idle), a
 * status message, the app version and download totals.
 */
package app.cache2

import app.cache.CacheBreakdown
import app.cache.CacheMode

data class SettingsUiState(
    val cache: CacheBreakdown,
    val clearingTarget: CacheMode?,
    val clearingDownloads: Boolean,
    val message: String?,
    val messageIsError: Boolean,
    val versionName: String,
    val versionCode: Int,
    val downloadsDirBytes: Long,
    val downloadCount: Int
)
