package app.cache

class RemoveEntryAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String,
) {
    /**
     * Drops every entry with this slug pair. Files at its localPath are not touched here.
     */
    suspend operator fun invoke(prefs: K1.b_2) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs.c(key))
        val updated = items.filterNot {
            it.videoSlug == videoSlug && it.episodeSlug == episodeSlug
        }
        prefs.e(key, repository.adapter.toJson(updated))

    }
}
