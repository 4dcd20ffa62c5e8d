package app.cache

class MarkPendingAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String
) {
    /**
     * Resets progress to 0 and clears errorMessage, so a requeued entry shows no stale error.
     */
    suspend operator fun invoke(prefs: K1.b_2) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs.c(key))
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "pending", progressPercent = 0, errorMessage = "")
        }
        prefs.e(key, repository.adapter.toJson(updated))
    }
}
