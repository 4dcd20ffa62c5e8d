/*
 * Lays out a compact horizontal form of the banner: showNameAvatar for title and subtitle at a
 * fixed 32 dp on the left, then a column holding the subtitle and an optional description, centred
 * vertically. Both lines are clipped to one line with an ellipsis.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.SecondaryTextColor

@Composable
internal fun TitleSubtitleContent(title: String, subtitle: String, description: String?) {
    Row(
        modifier = Modifier.padding(start = 6.dp, top = 6.dp, end = 14.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        showNameAvatar(title, subtitle, null, 32.dp)
        Column {
            // The subtitle takes its colour from the theme default, unlike the description, which
            // is set to SecondaryTextColor.
            Text(
                subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
            // A null or blank description is skipped, leaving the subtitle as the only line.
            if (!description.isNullOrBlank()) {
                Text(
                    description,
                    color = SecondaryTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
