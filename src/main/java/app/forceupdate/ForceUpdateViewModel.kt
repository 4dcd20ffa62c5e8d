/*
 * Holds the force-update state and runs the download-then-install sequence in viewModelScope. It
 * publishes progress, completion and errors into one state flow that the screen observes.
 */
package app.forceupdate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.update.downloadFile
import app.update.installApk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ForceUpdateViewModel(
    application: Application,
    versionName: String,
    currentVersionName: String,
    currentVersionCode: Int,
    message: String,
    downloadUrl: String
) : AndroidViewModel(application) {
    private val mutableState = MutableStateFlow(
        ForceUpdateUiState(versionName, currentVersionName, currentVersionCode, message, downloadUrl, false, 0f, null)
    )
    val state: StateFlow<ForceUpdateUiState> = mutableState.asStateFlow()

    fun startDownload() {
        val url = mutableState.value.downloadUrl
        // A blank URL returns silently with no error shown, and a running download turns repeated
        // taps into no-ops.
        if (url.isBlank() || mutableState.value.downloading) return
        viewModelScope.launch {
            // Resets progress to 0 and clears the previous error before the download begins.
            mutableState.update { it.copy(downloading = true, downloadProgress = 0f, error = null) }
            // mapCatching runs installApk only after a successful download and sends its
            // exceptions to the same onFailure. That handler falls back to fixed text when the
            // exception has no message.
            runCatching { withContext(Dispatchers.IO) { downloadFile(url, getApplication(), ::onProgress) } }
                .mapCatching { file -> installApk(getApplication(), file) }
                // Handed to the installer: the button comes back in case the install is cancelled.
                .onSuccess { mutableState.update { it.copy(downloading = false) } }
                .onFailure { e ->
                    mutableState.update { it.copy(downloading = false, error = e.message ?: "Không thể tải bản cập nhật") }
                }
        }
    }

    // Reports download progress into the UI state.
    private fun onProgress(progress: Float) {
        // update applies the copy atomically, so progress writes don't overwrite the downloading
        // or error fields set elsewhere.
        mutableState.update { it.copy(downloadProgress = progress) }
    }
}
