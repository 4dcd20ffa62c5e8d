/*
 * Loads home rows through HomeRowsLoader with the view model's repository, moving the blocking
 * work onto the IO dispatcher.
 */
package app.home

import app.remote.HomeRowsLoader
import com.velbevo.tvbox.data.dto.HomeRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchFeaturedList(viewModel: HomeViewModel): List<HomeRow> =
    withContext(Dispatchers.IO) {
        HomeRowsLoader(repo = viewModel.repository).load()
    }
