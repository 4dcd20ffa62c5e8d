/*
 * Immutable snapshot of the force-update screen, replaced by copy on each change.
 */
package app.forceupdate

data class ForceUpdateUiState(
    val versionName: String,
    val currentVersionName: String,
    val currentVersionCode: Int,
    val message: String,
    val downloadUrl: String,
    val downloading: Boolean,
    val downloadProgress: Float,
    val error: String?
)
