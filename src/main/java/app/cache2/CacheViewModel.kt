/*
 * Holds the settings screen's cache and version state in a StateFlow and runs its actions in
 * viewModelScope. loadStats gathers the version, the cache breakdown, the downloads directory size
 * and the completed download count into one state update. Each clear action sets its busy field
 * and clears the message, runs its work, then resets that field with a success or error message,
 * and refreshes the stats on success.
 */
package app.cache2

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.CacheBreakdown
import app.cache.CacheMode
import app.cache.CacheUtils
import app.cache.downloadsDirBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CacheViewModel : ViewModel() {

    /**
     * Starts with an all-zero cache breakdown and empty or zero values, which are shown until
     * loadStats finishes.
     */
    private val mutableState = MutableStateFlow(
        SettingsUiState(CacheBreakdown(0L, 0L, 0L), null, false, null, false, "", 0, 0L, 0)
    )
    val state: StateFlow<SettingsUiState> = mutableState.asStateFlow()

    fun loadStats(context: Context) {
        viewModelScope.launch {
            val app = context.applicationContext
            val pm = app.packageManager
            val packageInfo = pm.getPackageInfo(app.packageName, 0)
            // longVersionCode exists from API 28; toInt keeps only its low 32 bits, so any major
            // part is dropped.
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }
            val name = packageInfo.versionName.orEmpty()
            // Sizing the cache touches the file system, so it runs on the IO dispatcher instead of
            // the scope's main dispatcher.
            val breakdown = withContext(Dispatchers.IO) { CacheUtils.cacheBreakdown(app) }
            // Size of the downloads directory in bytes.
            val downloadsDir = downloadsDirBytes(app)
            // first() takes only the current list from the flow, suspending until one is emitted;
            // unfinished downloads are not counted.
            val count = CacheUtils.getRepository(app)
                .downloadsFlow
                .first()
                .count { it.isCompleted }
            // update copies the latest state, so busy fields and messages set meanwhile by the
            // clear actions are kept.
            mutableState.update {
                it.copy(
                    cache = breakdown,
                    versionName = name,
                    versionCode = code,
                    downloadsDirBytes = downloadsDir,
                    downloadCount = count
                )
            }
        }
    }

    fun clearCache(context: Context, mode: CacheMode) {
        // A non-null target means a clear is already running, so a second request is ignored.
        if (mutableState.value.clearingTarget != null) return
        viewModelScope.launch {
            mutableState.update { it.copy(clearingTarget = mode, message = null) }
            CacheUtils.clearCacheAsync(context.applicationContext, mode)
                .onSuccess {
                    val label = when (mode) {
                        CacheMode.API -> "cache API"
                        CacheMode.IMGS -> "cache ảnh"
                        CacheMode.TEMP -> "file tạm"
                        CacheMode.ALL -> "toàn bộ cache hệ thống"
                    }
                    // loadStats launches its own coroutine, so the success message below is set
                    // without waiting for the refreshed sizes.
                    loadStats(context)
                    mutableState.update {
                        it.copy(
                            clearingTarget = null,
                            message = "Đã xóa $label",
                            messageIsError = false
                        )
                    }
                }
                .onFailure { e ->
                    mutableState.update {
                        it.copy(
                            clearingTarget = null,
                            message = e.message ?: "Không thể xóa cache",
                            messageIsError = true
                        )
                    }
                }
        }
    }

    fun clearVideos(context: Context) {
        viewModelScope.launch {
            mutableState.update { it.copy(clearingDownloads = true, message = null) }
            // Any exception from the repository call goes to the failure branch instead of
            // escaping the coroutine.
            runCatching {
                CacheUtils.getRepository(context.applicationContext).ensureDownloadDir()
            }.onSuccess {
                loadStats(context)
                mutableState.update {
                    it.copy(
                        clearingDownloads = false,
                        message = "Đã xóa toàn bộ video tải xuống",
                        messageIsError = false
                    )
                }
            }.onFailure { e ->
                mutableState.update {
                    it.copy(
                        clearingDownloads = false,
                        message = e.message ?: "Không thể xóa video",
                        messageIsError = true
                    )
                }
            }
        }
    }
}
