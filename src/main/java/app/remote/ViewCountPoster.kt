/*
 * Records a view for a video, wrapping any thrown exception in a failed Result instead of
 * throwing.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.ViewCountResponse

suspend fun VideoListRepository.postViewCount(videoId: Long): Result<ViewCountResponse> =
    runCatching {
        api.postView(videoId)
    }
