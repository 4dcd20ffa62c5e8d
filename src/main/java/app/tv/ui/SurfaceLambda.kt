/*
 * Fills the enclosing box and centres a LoadMoreIndicator in it, as a composable lambda with a
 * BoxScope receiver and no parameters.
 */
package app.tv.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object SurfaceLambda {
    @Composable
    operator fun BoxScope.invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            LoadMoreIndicator()
        }
    }
}
