/*
 * Renders the fixed label for a clear-all button as small theme text, padded 8 dp sideways and 4
 * dp vertically, and colored with the shared button content color.
 */
package app.search

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.ButtonContentColor

@Composable
fun ClearAllButtonContent(scope: BoxScope) {
    Text(
        "Xóa tất cả",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = ButtonContentColor,
        style = MaterialTheme.typography.labelSmall
    )
}
