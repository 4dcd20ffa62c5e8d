/*
 * Draws a poster ad image at the given width and height, with a small dark rounded badge pinned to
 * the top-right corner over it. Before loading, the ad's image URL is passed through
 * AdMediaCache.resolveCachedUrl.
 */
package app.tv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ads.preload.AdMediaCache
import com.velbevo.tvbox.data.dto.PosterAd

/**
 * Hiển thị một quảng cáo dạng poster kèm nhãn "QC" ở góc trên bên phải.
 */
@Composable
internal fun BoxScope.PosterAdContent(
    ad: PosterAd,
    width: Dp,
    height: Dp,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Whatever the cache lookup returns for the ad's URL is the address NetworkImage loads.
        val imageUrl = AdMediaCache.resolveCachedUrl(ad.imageUrl)
        NetworkImage(
            url = imageUrl,
            contentDescription = "Quảng cáo",
            width = width,
            height = height,
        )
        // Modifier order matters: the first padding sets the badge 4dp in from the corner, the
        // background then covers the badge bounds, and the second padding insets the text inside
        // that background.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        ) {
            Text("QC", color = Color.White, style = MaterialTheme.typography.labelSmall)
        }
    }
}
