package app.tv.ui

import androidx.compose.ui.graphics.Color

/**
 * Holds a label together with the container colour, the focused container colour (contentColor)
 * and the text, dot and border colour (borderColor) of one button.
 */
data class DownloadButtonStyle(
    val label: String,
    val containerColor: Color,
    val contentColor: Color,
    val borderColor: Color
)
