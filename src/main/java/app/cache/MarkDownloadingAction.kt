package app.cache

class MarkDownloadingAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String,
    private val progressPercent: Int
) {
    /**
     * Stores progressPercent exactly as given, without clamping. Other fields are kept.
     */
    suspend operator fun invoke(prefs: K1.b_2) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs.c(key))
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "downloading", progressPercent = progressPercent)
        }
        prefs.e(key, repository.adapter.toJson(updated))
    }
}
