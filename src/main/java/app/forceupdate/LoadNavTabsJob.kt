/*
 * Fetches menu items from the view model's repository on the IO dispatcher and returns an empty
 * list on any failure except cancellation.
 */
package app.forceupdate

import app.remote.loadMenu
import com.velbevo.tvbox.data.dto.MenuItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoadNavTabsJob {
    suspend fun run(viewModel: UpdateViewModel): List<MenuItem> = try {
        withContext(Dispatchers.IO) { viewModel.repository.loadMenu() }
    } catch (e: CancellationException) {
        // Rethrown so cancellation still propagates.
        throw e
    } catch (e: Throwable) {
        emptyList()
    }
}
