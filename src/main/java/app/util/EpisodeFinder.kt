package app.util

import app.model.Episode
import app.model.HlsServer

object EpisodeFinder {
    /** The first server that has episodes, with its first episode; null when none has any. */
    fun findFallback(servers: List<HlsServer>): Pair<HlsServer, Episode>? =
        servers.firstOrNull { it.episodes.isNotEmpty() }?.let { it to it.episodes.first() }

    /** The episode of [server] whose slug is [episodeSlug], or null. */
    fun findEpisode(server: HlsServer, episodeSlug: String): Episode? =
        server.episodes.firstOrNull { it.episodeSlug == episodeSlug }
}
