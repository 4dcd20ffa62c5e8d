package app.cache

class MarkPausedAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String
) {
    /**
     * Changes only status on entries with this slug pair. Progress and errorMessage are kept.
     */
    suspend operator fun invoke(prefs: K1.b_2) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs.c(key))
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "paused")
        }
        prefs.e(key, repository.adapter.toJson(updated))
    }
}
