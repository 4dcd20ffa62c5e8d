/*
 * Draws the splash that ScreenHost shows while the shell loads: a centred column with a row
 * holding a fixed bundled image and the site logo, then a spinner, then a line of text. Coil loads
 * the logo from siteLogoUrl when it is not blank, with a bundled image as both placeholder and
 * error. With no URL, that same image is drawn directly at the same size.
 */
@file:JvmName("HomeHeaderKt")

package app.forceupdate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.tv.ui.theme.ContentPaddings
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * siteName is drawn as given; ScreenHost passes shell.splashMessage here.
 */
@Composable
fun HomeHeader(modifier: Modifier = Modifier, siteName: String, siteLogoUrl: String?) {
    // Fills the parent and centres the column both ways, so the splash sits mid-screen at any
    // screen size.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.spacedBy(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(horizontalArrangement = Arrangement.spacedBy(22.dp), verticalAlignment = Alignment.CenterVertically) {
                // The fixed image is cropped to fill a 78 dp square with 18 dp rounded corners.
                Image(
                    painterResource(2131361792),
                    "Example Video",
                    Modifier.size(78.dp).clip(RoundedCornerShape(18.dp)),
                    contentScale = ContentScale.Crop,
                )
                // Falls back to the bundled image when no logo URL is set.
                if (!siteLogoUrl.isNullOrBlank()) {
                    // The placeholder, the error image and the size match the blank-URL branch, so
                    // the slot stays 240×88 dp with the same image whether the load is pending,
                    // failed or absent.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(siteLogoUrl).build(),
                        contentDescription = "Logo",
                        modifier = Modifier.size(240.dp, 88.dp),
                        placeholder = painterResource(2131034239),
                        error = painterResource(2131034239),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Image(painterResource(2131034239), "Sample Platform", Modifier.size(240.dp, 88.dp), contentScale = ContentScale.Crop)
                }
            }
            // The spinner and text colours are built from raw ContentPaddings values through
            // Color's packed ULong constructor.
            CircularProgressIndicator(Modifier.size(40.dp), color = Color(ContentPaddings.progressColor.toULong()), strokeWidth = 3.dp)
            // Limited to 72% of the width with 32 dp side padding and centred, so longer messages
            // wrap inside that band.
            Text(
                siteName,
                Modifier.fillMaxWidth(0.72f).padding(horizontal = 32.dp),
                color = Color(ContentPaddings.textColor.toULong()),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
