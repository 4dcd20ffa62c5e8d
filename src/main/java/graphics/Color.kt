@file:JvmName("ColorKt")

package graphics

import androidx.compose.ui.graphics.Color

/** The packed Compose colour value of an opaque sRGB colour, as app.io.ColorPalette stores its tones. */
fun rgb(red: Int, green: Int, blue: Int): Long = Color(red, green, blue).value.toLong()
