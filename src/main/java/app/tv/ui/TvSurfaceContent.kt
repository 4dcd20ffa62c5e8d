/*
 * Draws small text surfaces whose layout is chosen by an integer kind: a 40dp label, a 27dp badge,
 * a search-field placeholder that wraps the real text field, or a padded section container. Render
 * dispatches on the kind, and only the placeholder uses innerTextField, so other kinds can rely on
 * its empty default.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp
import app.tv.ui.components.SectionContainer
import app.tv.ui.theme.ScreenHorizontalPadding
import app.tv.ui.theme.TextMuted
import app.tv.ui.theme.TextPrimary

class TvSurfaceContent(private val kind: Int, private val text: String) {
    @Composable
    fun Render(innerTextField: @Composable () -> Unit = {}) {
        // Any kind other than 0, 1 and 2 renders as a section item.
        when (kind) {
            0 -> Content()
            1 -> BadgeLabel()
            2 -> Placeholder(innerTextField)
            else -> SectionItem()
        }
    }

    @Composable
    private fun Content() {
        Box(
            modifier = Modifier.height(40.dp).padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Font padding is turned off so the label centers inside the fixed 40dp height without
            // the extra spacing the platform adds above and below the glyphs.
            Text(
                text,
                color = TextPrimary,
                style = MaterialTheme.typography.labelLarge.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }

    @Composable
    private fun BadgeLabel() {
        Box(
            modifier = Modifier.height(27.dp).padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text, color = TextPrimary, style = MaterialTheme.typography.labelMedium)
        }
    }

    // Hint shown behind the search field while the query is blank
    @Composable
    private fun Placeholder(innerTextField: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            // Here text holds the current query, so the hint disappears as soon as it contains any
            // non-whitespace character.
            if (text.isBlank()) {
                Text(
                    "Nh\u1eadp t\u00ean phim...",
                    color = TextMuted,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Drawn after the hint, so the editable field sits above it and stays visible whether
            // or not the hint is shown.
            innerTextField()
        }
    }

    @Composable
    private fun SectionItem() {
        // Inset by ScreenHorizontalPadding on both sides before the section content is laid out.
        SectionContainer(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding)) {
            Text(text)
        }
    }
}
