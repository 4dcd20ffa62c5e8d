/*
 * Draws a full-screen column centred on both axes, with the splash logo, the announcement title,
 * the message and one chip that calls onDismiss when clicked. Title and message go through
 * buildAnnotatedText with the same 14.sp argument and use the theme's primary and secondary text
 * colours.
 */
package app.forceupdate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.text.buildAnnotatedText
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.AppDimens
import app.tv.ui.ChipButton as FilterChip
import androidx.compose.foundation.Image as ImageCard
import com.velbevo.tvbox.R

@Composable
fun showAppAnnouncement(
    announcement: AppAnnouncement,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Items are placed 20dp apart and the group is centred vertically, so a short message leaves
    // equal space above and below.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = AppDimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fit keeps the logo's aspect ratio inside the 260 by 88 dp box.
        ImageCard(
            painter = painterResource(id = R.drawable.img_splash_logo),
            contentDescription = "Demo Portal",
            modifier = Modifier.size(width = 260.dp, height = 88.dp),
            contentScale = ContentScale.Fit,
        )

        Text(
            text = buildAnnotatedText(announcement.title, 14.sp),
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )

        Text(
            text = buildAnnotatedText(announcement.message, 14.sp),
            modifier = Modifier.fillMaxWidth(0.7f),
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        // The only action on screen. requestFocus is true, so on TV the remote has a target
        // without further navigation.
        FilterChip(
            text = "Đã hiểu",
            requestFocus = true,
            onClick = onDismiss,
        )
    }
}
