package app.home

import app.remote.VideoListLoader
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks VideoListLoader for page 12 on the IO dispatcher, off the main thread.
 */
internal suspend fun fetchLatestRow(viewModel: HomeViewModel): List<VideoItem> =
    withContext(Dispatchers.IO) {
        VideoListLoader(
            page = 12,
            repository = viewModel.repository
        )
    }
