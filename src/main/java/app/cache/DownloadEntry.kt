/*
 * Stored record of one episode download, matched by video and episode slugs; status is a plain
 * string, and only exactly "completed" makes isCompleted true.
 */
package app.cache

data class DownloadEntry(
    val videoId: Long,
    val videoSlug: String,
    val episodeSlug: String,
    val episodeName: String,
    val title: String,
    val thumb: String,
    val landscapeThumb: String,
    val serverId: String,
    val serverName: String,
    val linkM3u8: String,
    val localPath: String,
    val status: String,
    val progressPercent: Int,
    val fileSizeBytes: Long,
    val errorMessage: String,
    val addedAt: Long,
    val completedAt: Long
) {
    val isCompleted: Boolean
        get() = status == "completed"
}
