/*
 * Draws one featured slide: a column of the given width holding a network image of the item's
 * slide thumbnail, described by the item's title.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredSlideThumbUrl

@Composable
fun FeaturedSlideContent(
    width: Dp,
    item: VideoItem,
    height: Dp,
) {
    Column(
        modifier = Modifier.width(width),
    ) {
        // The image fills the column's width at the given height, and clip comes after sizing, so
        // the 8 dp corners are cut at the final bounds.
        NetworkImage(
            url = item.featuredSlideThumbUrl(),
            contentDescription = item.title,
            modifier = Modifier.fillMaxWidth().height(height).clip(RoundedCornerShape(8.dp)),
            width = width,
            height = height,
        )
    }
}
