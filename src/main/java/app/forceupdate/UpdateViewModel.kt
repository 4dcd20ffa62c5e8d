/*
 * Holds the app shell's UI state in a StateFlow that starts on a version-checking splash, and
 * starts loadAppShell when created. resolveUpdate compares the installed version with the fetched
 * manifest and returns update info paired with the manifest. When the view model is cleared, the
 * ad media cache directory is deleted and its URL map is emptied.
 */
package app.forceupdate

import android.os.Build
import ads.preload.AdMediaCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.nav.FilterMenu
import app.network.AppContextHolder
import app.remote.RemoteApi
import app.util2.InternalUtils
import app.version.VersionInfo
import com.velbevo.tvbox.data.dto.AppUpdateManifest
import com.velbevo.tvbox.data.dto.SiteSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UpdateViewModel : ViewModel() {
    val repository = VideoListRepository(3)
    val api = RemoteApi()

    /**
     * Code in this package, such as updateChecker, writes mutableUiState directly, and uiState
     * exposes the same value read-only.
     */
    val mutableUiState = MutableStateFlow(
        AppShellState(
            loading = true,
            splashMessage = "Đang kiểm tra phiên bản...",
            updateRequired = false,
            updateInfo = null,
            settings = SiteSettings(),
            navTabs = FilterMenu.buildDefaultMenu(),
            null,
            false,
            null,
            null,
        )
    )
    val uiState: StateFlow<AppShellState> = mutableUiState.asStateFlow()

    init {
        // Launched in viewModelScope, so the shell load is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            loadAppShell(this@UpdateViewModel)
        }
    }

    // Returns update info only when the manifest has a download URL and reports a newer build.
    suspend fun resolveUpdate(): Pair<AppUpdateInfo?, AppUpdateManifest?> {
        val current = AppContextHolder.context().let { ctx ->
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            VersionInfo(
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION") packageInfo.versionCode
                },
                versionName = packageInfo.versionName.orEmpty(),
            )
        }
        val manifest = api.fetchUpdateManifest(3).getOrNull()
        // No manifest gives (null, null). A blank downloadUrl or no newer build gives (null,
        // manifest), so callers still see the manifest.
        return if (manifest == null) {
            Pair(null, null)
        } else if (manifest.downloadUrl.isBlank()) {
            Pair(null, manifest)
        } else if (!InternalUtils.isUpdateAvailable(manifest, current.versionCode, current.versionName)) {
            Pair(null, manifest)
        } else {
            var version = manifest.version
            // A blank version name falls back to the code, so versionCode 42 gives "42". With both
            // missing, the name is empty.
            if (version.isBlank()) {
                version = manifest.versionCode?.toString() ?: ""
            }
            val info = AppUpdateInfo(version, manifest.versionCode, manifest.downloadUrl, manifest.message)
            Pair(info, manifest)
        }
    }

    /** The announcement's "Đã hiểu": hides it for the rest of this run. */
    fun dismissAnnouncement() {
        mutableUiState.update { it.copy(announcementDismissed = true) }
    }

    override fun onCleared() {
        AdMediaCache.cacheDirectory?.let {
            // runCatching stops a failed delete from throwing out of onCleared, so the URL map is
            // cleared either way.
            runCatching { it.deleteRecursively() }
        }
        AdMediaCache.urlToFilePath.clear()
    }
}
