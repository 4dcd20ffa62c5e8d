package app.model

/**
 * One playable episode of a video on one server, as VideoDetailLoader builds it from the detail
 * response. The player route is player/{videoSlug}/{serverId}/{episodeSlug}.
 */
data class Episode(
    val displayName: String,
    val episodeSlug: String,
    val hlsUrl: String,
    val serverId: String,
    val serverName: String,
    val thumb: String,
    val posterFallback: String,
)

/** A server with its playable episodes; VideoDetailLoader never returns one without episodes. */
data class HlsServer(
    val serverId: String,
    val serverName: String,
    val episodes: List<Episode>,
)
