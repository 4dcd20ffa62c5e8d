package app.host

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.forceupdate.ForceUpdateScreen
import app.forceupdate.HomeHeader
import app.forceupdate.UpdateViewModel
import app.forceupdate.showAppAnnouncement
import app.nav.LifecycleHandler
import app.screens.NavActions

/**
 * The app's root composable, hosted by MainActivity: the splash while the shell loads, the
 * force-update screen when a newer build is required, the announcement until it is dismissed,
 * then the main navigation.
 */
object ScreenHost {
    @JvmStatic
    @Composable
    fun content() {
        val viewModel: UpdateViewModel = viewModel()
        val state = viewModel.uiState.collectAsState()
        // Re-checks a required update each time the app comes back to the front.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        DisposableEffect(lifecycle, viewModel) {
            val observer = LifecycleHandler(0, viewModel, state)
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
        val shell = state.value
        val update = shell.updateInfo
        val announcement = shell.announcement
        val context = LocalContext.current
        val installed = context.packageManager.getPackageInfo(context.packageName, 0)
        // The screens are dark: controls and texts that take no colour of their own read light on them.
        MaterialTheme(colorScheme = darkColorScheme()) {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
                when {
                    shell.updateRequired && update != null -> ForceUpdateScreen(
                        versionName = update.versionName,
                        currentVersionName = installed.versionName.orEmpty(),
                        currentVersionCode = PackageInfoCompat.getLongVersionCode(installed).toInt(),
                        message = update.message.orEmpty(),
                        downloadUrl = update.downloadUrl,
                    )
                    shell.loading -> HomeHeader(Modifier, shell.splashMessage, shell.settings.logoUrl)
                    announcement != null && !shell.announcementDismissed ->
                        showAppAnnouncement(announcement, viewModel::dismissAnnouncement)
                    else -> NavActions.navHostContent()
                }
            }
        }
    }
}
