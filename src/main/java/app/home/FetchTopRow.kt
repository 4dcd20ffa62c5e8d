/*
 * Loads a 12-item page from LatestVideoListLoader on the IO dispatcher; loadHomeRows turns a
 * non-empty result into the first home row.
 */
package app.home

import app.remote.LatestVideoListLoader
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTopRow(viewModel: HomeViewModel): List<VideoItem> =
    withContext(Dispatchers.IO) {
        LatestVideoListLoader(
            perPage = 12,
            repo = viewModel.repository
        ).load()
    }
