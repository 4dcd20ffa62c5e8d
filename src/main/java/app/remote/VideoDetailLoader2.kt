package app.remote

import app.animation.disappearing.VideoListRepository

/**
 * Unlike the menu and view-count loaders, failures here propagate to the caller.
 */
suspend fun VideoListRepository.loadVideoDetail(videoId: String) =
    secondary.getVideoDetail(tertiary, videoId, primary)
