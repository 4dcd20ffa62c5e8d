/*
 * Fetches one video's details by id; exceptions from the API call propagate.
 */
package app.remote

import app.animation.disappearing.VideoListRepository

suspend fun VideoListRepository.loadVideoDetail(videoId: String) =
    api.getVideoDetail(baseUrl, videoId, lang)
