package app.home

import app.remote.VideoListLoader
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks VideoListLoader for 12 videos on the IO dispatcher, off the main thread.
 */
internal suspend fun fetchLatestRow(viewModel: HomeViewModel): List<VideoItem> =
    withContext(Dispatchers.IO) {
        VideoListLoader(
            perPage = 12,
            repo = viewModel.repository
        ).load()
    }
