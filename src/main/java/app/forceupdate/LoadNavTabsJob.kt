package app.forceupdate

import app.remote.MenuLoader
import com.velbevo.tvbox.ui.MenuTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoadNavTabsJob {
    /**
     * Runs on the IO dispatcher; any thrown error yields an empty tab list instead of propagating.
     */
    suspend fun run(viewModel: AppShellViewModel): List<MenuTab> = try {
        withContext(Dispatchers.IO, MenuLoader(viewModel.repository))
    } catch (e: Throwable) {
        emptyList()
    }
}
