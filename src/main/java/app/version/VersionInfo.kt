package app.version

/** The installed build, as the update checks compare it with the update manifest. */
data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
)
