/*
 * Lays out a centred, full-width column with up to three entries: the result of showNameAvatar for
 * title and subtitle at AvatarSize, the subtitle on one line, and an optional description line.
 * Both text lines are cut with an ellipsis after one line, and the composable keeps no state of
 * its own.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.AvatarSize
import app.tv.ui.theme.PrimaryTextColor
import app.tv.ui.theme.SecondaryTextColor

@Composable
internal fun TitleSubtitleBanner(title: String, subtitle: String, description: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is only handed to showNameAvatar and is never drawn as text here, while the
        // subtitle is passed there and also shown below.
        showNameAvatar(title, subtitle, null, AvatarSize)
        Text(
            subtitle,
            color = PrimaryTextColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
        // A null, empty or whitespace-only description drops the line entirely, so no extra 8 dp
        // gap is added for it.
        if (!description.isNullOrBlank()) {
            Text(
                description,
                color = SecondaryTextColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
