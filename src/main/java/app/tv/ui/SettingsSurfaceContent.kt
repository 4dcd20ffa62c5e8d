/*
 * Draws a settings slot in the navigation bar. It shows a settings icon while focused and the
 * item's text label otherwise. Both forms share the same padding, take the highlight colour when
 * selected and the muted colour when not, and become smaller when compact is set.
 */
package app.tv.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.nav.NavItem
import com.velbevo.tvbox.R
import app.tv.ui.theme.AppColors

class SettingsSurfaceContent(
    private val focused: Boolean,
    private val width: Dp,
    private val height: Dp,
    private val item: NavItem,
    private val selected: Boolean,
    private val compact: Boolean,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        if (focused) {
            // width and height are used as horizontal and vertical padding, not as the size of the
            // box.
            Box(
                modifier = Modifier.padding(horizontal = width, vertical = height),
                contentAlignment = Alignment.Center,
            ) {
                // The tint depends only on selected; compact shrinks the icon from 22 dp to 18 dp.
                Image(
                    painter = painterResource(R.drawable.ic_settings),
                    contentDescription = "Cài đặt",
                    modifier = Modifier.size(if (compact) 18.dp else 22.dp),
                    colorFilter = ColorFilter.tint(
                        if (selected) AppColors.Highlight else AppColors.Muted,
                    ),
                )
            }
        } else {
            // Kept to one ellipsized line, so a long label is cut off rather than wrapping to a
            // second row.
            Text(
                text = item.label,
                modifier = Modifier.padding(horizontal = width, vertical = height),
                color = if (selected) AppColors.Highlight else AppColors.Muted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = when {
                    // compact also swaps the larger labelLarge style for labelMedium.
                    compact -> MaterialTheme.typography.labelMedium
                    else -> MaterialTheme.typography.labelLarge
                },
            )
        }
    }
}
