package app.host

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.forceupdate.HomeHeader
import com.velbevo.tvbox.R

/** The app's root composable, hosted by MainActivity. */
object ScreenHost {
    @JvmStatic
    @Composable
    fun content() {
        HomeHeader(Modifier, siteName = stringResource(R.string.app_name), siteLogoUrl = null)
    }
}
