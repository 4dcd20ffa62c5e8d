/*
 * Renders a watch-history card in a column: a poster area of the given height with rounded top
 * corners, a progress bar along its bottom edge when the entry has progress, and under it a
 * one-line title and a subtitle. The image and the bar both read from entry; the subtitle text
 * comes from the caller.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.AccentColor
import com.velbevo.tvbox.data.local.WatchEntry

@Composable
internal fun BoxScope.WatchEntryCard(
    height: Dp,
    entry: WatchEntry,
    width: Dp,
    subtitle: String,
) {
    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
        ) {
            // The image fills the box through its modifier; width, height and TopCenter alignment
            // are passed on to NetworkImage as well.
            NetworkImage(
                entry.posterDisplayUrl(),
                entry.title,
                Modifier.fillMaxSize(),
                width,
                height,
                alignment = Alignment.TopCenter,
            )
            // The bar shows only when progressFraction is above zero, so an entry at 0 has no bar.
            // Example: 0.25 fills a quarter of the width; the material3 indicator coerces values
            // into 0 to 1, so a value above 1 shows a full bar.
            if (entry.progressFraction > 0f) {
                LinearProgressIndicator(
                    progress = { entry.progressFraction },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(4.dp),
                    color = AccentColor,
                    trackColor = Color.White.copy(alpha = 0.22f),
                )
            }
        }
        // The text area sits under the poster with its own padding and a 4dp gap between title and
        // subtitle.
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The title is cut to one line with an ellipsis, while the subtitle below may use two
            // lines and is drawn in the accent color.
            Text(
                entry.title,
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                subtitle,
                color = AccentColor,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
