/*
 * Draws a loading placeholder for any lazy list slot. The index is ignored, so every slot shows
 * the same card-width column: a cropped placeholder image over a short grey bar, sized from the
 * theme dimensions.
 */
package app.tv.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.ColorPalette
import app.tv.ui.theme.Dimens

// Placeholder card: an image area and a bar where the title goes.
internal val ItemContent: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    Column(modifier = Modifier.width(Dimens.cardWidth)) {
        // A null content description marks the image as decorative. Only the top corners are
        // rounded, so the image meets the bar below squarely.
        Image(
            painter = placeholderPainter(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(Dimens.cardImageHeight)
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            contentScale = ContentScale.Crop
        )
        // Padding comes before the size, so the bar is 12dp tall inside 8dp of padding above and
        // below, 28dp in all. Clipping before the background rounds the grey fill.
        Box(
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 8.dp)
                .fillMaxWidth(1f)
                .height(12.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(ColorPalette.placeholder)
        )
    }
}
