/*
 * Draws a full-width, centred footer whose content depends on loading. While loading, it shows a
 * progress spinner above a text label. Otherwise it shows a plus sign above a label, with a page
 * counter added when there is more than one page. It keeps no state and has no click handler, so
 * the caller decides when loading, currentPage and totalPages change.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.ui.theme.AccentColor

@Composable
internal fun LoadMoreContent(loading: Boolean, totalPages: Int, currentPage: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 22.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two branches are exclusive, so the spinner and the plus sign never show
            // together; whichever pair is drawn is stacked with 8 dp between its items.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(30.dp),
                    color = AccentColor,
                    strokeWidth = 3.dp
                )
                Text(
                    "Đang tải...",
                    color = AccentColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge
                )
            } else {
                Text("+", color = AccentColor, fontSize = 26.sp, fontWeight = FontWeight.SemiBold)
                // The counter appears only when totalPages is above 1 and shows currentPage + 1
                // over totalPages. For example, currentPage 1 and totalPages 3 give (2/3), while
                // totalPages 0 or 1 gives the label alone.
                Text(
                    text = if (totalPages > 1) "Xem thêm (${currentPage + 1}/${totalPages})" else "Xem thêm",
                    color = AccentColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
