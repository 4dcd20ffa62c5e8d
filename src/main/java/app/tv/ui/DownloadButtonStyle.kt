package app.tv.ui

import androidx.compose.ui.graphics.Color

/**
 * Holds a label together with the container, focused and content colors of one button.
 */
data class DownloadButtonStyle(
    val label: String,
    val container: Color,
    val focused: Color,
    val content: Color
)
