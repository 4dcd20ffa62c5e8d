/*
 * Reads the installed version code and name and fetches the update manifest. It goes on only when
 * a manifest arrived and reports no newer build. It then sets the splash state, reads a preference
 * to decide on a first-launch menu warmup, and waits for loadMenuAction in a child scope.
 */
package app.forceupdate

import android.content.Context
import android.os.Build
import app.network.AppContextHolder
import app.util2.InternalUtils
import app.version.VersionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

// Loads the app content only when no update is pending.
@Suppress("UNCHECKED_CAST")
suspend fun UpdateViewModel.updateChecker() {
    val current = AppContextHolder.context().let { ctx ->
        val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
        VersionInfo(
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // longVersionCode carries versionCodeMajor in its high 32 bits, and toInt keeps
                // only the low 32 bits.
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION") packageInfo.versionCode
            },
            versionName = packageInfo.versionName.orEmpty(),
        )
    }
    // getOrNull turns a failed fetch into null, so this also returns early and leaves uiState as
    // it was.
    val manifest = api.fetchUpdateManifest(3).getOrNull()
    if (manifest == null || InternalUtils.isUpdateAvailable(
            manifest,
            current.versionCode,
            current.versionName
        )
    ) return

    // Clears any update prompt but keeps loading true while the content loads.
    mutableUiState.update {
        it.copy(
            loading = true,
            splashMessage = "Đang tải...",
            updateRequired = false,
            updateInfo = null,
        )
    }

    // Warmup is requested while "initial_warmup_completed" is absent or false. This function only
    // reads that flag.
    val shouldWarmupMenu = !AppContextHolder.context()
        .getSharedPreferences("app_launch", Context.MODE_PRIVATE)
        .getBoolean("initial_warmup_completed", false)

    // coroutineScope suspends until loadMenuAction and any children it starts in this scope have
    // finished.
    coroutineScope { loadMenuAction(this@updateChecker, shouldWarmupMenu) }
}
