/*
 * Draws a loading card. The card's size comes from a column holding a poster-ratio box and a
 * transparent single-line text, and a LoadMoreIndicator given selected is centred over the whole
 * card.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.PosterRatio as CardSize

class TvSurfaceLambda(private val selected: Boolean) {
    @Composable
    operator fun BoxScope.invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Height follows the width through PosterRatio's width divided by its height, so
                // the card scales with its container.
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(CardSize.width / CardSize.height))
                // invisible one-line placeholder
                Text(
                    text = "\u200B",
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 6.dp),
                    color = Color.Transparent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // matchParentSize takes the outer box's size after the column is measured, so this
            // overlay also spans the text row without affecting the card's size.
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.Center,
            ) {
                LoadMoreIndicator(selected)
            }
        }
    }

}
