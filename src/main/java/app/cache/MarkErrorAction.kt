package app.cache

class MarkErrorAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String,
    private val errorMessage: String
) {
    /**
     * Sets only status and errorMessage on entries with this slug pair. Progress and localPath are
     * kept.
     */
    suspend operator fun invoke(prefs: K1.b_2) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs.c(key))
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "error", errorMessage = errorMessage)
        }
        prefs.e(key, repository.adapter.toJson(updated))
    }
}
