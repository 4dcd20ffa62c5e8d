/*
 * Shows the face of a watch-later toggle: a marker glyph followed by a label, both in the accent
 * color. The added flag alone picks which glyph and which label text appear, so the two always
 * switch together.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.AccentColor

@Composable
internal fun BoxScope.WatchLaterToggleContent(
    added: Boolean,
) {
    val accentColor = AccentColor
    val markerText = if (added) "\u2713" else "\uFF0B" // ✓ / full-width plus sign
    val labelText = if (added) "Đã lưu xem sau" else "Lưu xem sau"
    // Both texts are centered vertically on each other with an 8dp gap, and the padding around the
    // row sets the space between them and the surrounding box.
    Row(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the marker is bold; the label keeps the default weight of labelLarge.
        Text(
            text = markerText,
            color = accentColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )
        Text(
            text = labelText,
            color = accentColor,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
