/*
 * Renders a full-screen forced-update prompt driven by a ForceUpdateViewModel, which it gets
 * through a factory built from its parameters. Everything shown is read from the view model's
 * state flow, so the parameters reach the UI only through that state. Buttons call startDownload.
 * While a download runs, a progress bar and percentage replace the main button, and an error adds
 * a message and a retry button.
 */
package app.forceupdate

import android.app.Application
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.tv.ui.ChipButton as FilterChip
import app.tv.ui.theme.ContentPaddings
import app.tv.ui.theme.Dimens
import com.velbevo.tvbox.R

@Composable
fun ForceUpdateScreen(
    versionName: String,
    currentVersionName: String,
    currentVersionCode: Int,
    message: String,
    downloadUrl: String,
    modifier: Modifier = Modifier
) {
    // The application context goes to the factory because the view model is an AndroidViewModel,
    // which needs an Application and may outlive the activity.
    val app = LocalContext.current.applicationContext as Application
    // The factory is used only when this ViewModelStoreOwner has no ForceUpdateViewModel yet; on
    // recomposition, or with new arguments, the existing instance and its state are returned
    // instead.
    val viewModel: ForceUpdateViewModel = viewModel(
        factory = ForceUpdateViewModelFactory(
            application = app,
            versionName = versionName,
            currentVersionName = currentVersionName,
            currentVersionCode = currentVersionCode,
            message = message,
            downloadUrl = downloadUrl
        )
    )
    // collectAsState recomposes on each state change, including every progress update.
    val state by viewModel.state.collectAsState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.ScreenHorizontalPadding, vertical = 48.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = "Example Portal",
            modifier = Modifier.size(260.dp, 88.dp),
            contentScale = ContentScale.Fit
        )
        Text("Cần cập nhật ứng dụng", color = ContentPaddings.TextPrimary, style = MaterialTheme.typography.headlineMedium)
        // A blank message in the state falls back to built-in text.
        Text(
            state.message.ifBlank { "Phiên bản mới đã sẵn sàng. Vui lòng cập nhật để tiếp tục." },
            modifier = Modifier.fillMaxWidth(0.7f),
            color = ContentPaddings.TextSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            "Hiện tại: v${state.currentVersionName} (${state.currentVersionCode})  →  Mới: v${state.versionName}",
            color = ContentPaddings.Accent,
            style = MaterialTheme.typography.titleMedium
        )
        // While downloading is true the main button is hidden, so no second download can start
        // from here; startDownload also ignores calls during a download.
        if (state.downloading) {
            LinearProgressIndicator(
                progress = { state.downloadProgress },
                modifier = Modifier.fillMaxWidth(0.5f).padding(top = 8.dp),
                color = ContentPaddings.Accent,
                trackColor = ContentPaddings.Track
            )
            // downloadProgress is read as a fraction, and toInt truncates: 0.456 shows 45%.
            Text(
                "Đang tải... ${(state.downloadProgress * 100).toInt()}%",
                color = ContentPaddings.TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            FilterChip("Tải và cập nhật", viewModel::startDownload, requestFocus = true)
        }
        // error is cleared when a download starts and is set only together with downloading false,
        // so this block appears next to the main button; both buttons call the same startDownload.
        state.error?.let {
            Text(
                it,
                color = ContentPaddings.Error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            FilterChip("Thử tải lại", viewModel::startDownload)
        }
    }
}
