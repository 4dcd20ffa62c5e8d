/*
 * Version, download link and optional message for an offered update.
 */
package app.forceupdate

data class AppUpdateInfo(
    val versionName: String,
    val versionCode: Int?,
    val downloadUrl: String,
    val message: String?,
)
