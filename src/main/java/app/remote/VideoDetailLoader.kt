/*
 * Loads a video's detail and turns its server episode groups into playable HLS servers. Each
 * episode keeps its trimmed m3u8 link and gets the video image as a fallback. Episodes without a
 * link are skipped, and a server left with no episodes is dropped. The raw detail response is
 * returned together with the servers.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoDetailResponse
import app.model.Episode
import app.model.HlsServer

class VideoDetailLoader(
    private val repo: VideoListRepository,
    private val slug: String,
) {
    suspend fun load(): Pair<VideoDetailResponse, List<HlsServer>> {
        val detail = repo.api.getVideoDetail(repo.baseUrl, slug, repo.lang)
        // The poster is used unless it is blank; otherwise the thumb is used, or an empty string
        // when both are missing.
        val sample =
            detail.video?.poster?.takeIf { it.isNotBlank() } ?: detail.video?.thumb.orEmpty()
        val servers =
            detail.serverEpisodes.orEmpty().mapNotNull { se ->
                val eps =
                    se.serverData.mapNotNull { ep ->
                        val link = ep.linkM3u8.trim()
                        if (link.isEmpty()) {
                            null
                        } else {
                            // A blank episode name falls back to the episode slug.
                            Episode(
                                displayName = ep.name.ifBlank { ep.slug },
                                episodeSlug = ep.slug,
                                hlsUrl = link,
                                serverId = se.serverId,
                                serverName = se.serverName,
                                thumb = ep.thumb.orEmpty(),
                                posterFallback = sample,
                            )
                        }
                    }
                if (eps.isEmpty()) {
                    null
                } else {
                    HlsServer(
                        serverId = se.serverId,
                        serverName = se.serverName.ifBlank { "Server" },
                        episodes = eps,
                    )
                }
            }
        return Pair(detail, servers)
    }
}
