package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/** Text from the update manifest (an announcement) as an AnnotatedString at [fontSize]. */
fun buildAnnotatedText(text: String, fontSize: TextUnit): AnnotatedString =
    buildAnnotatedString { withStyle(SpanStyle(fontSize = fontSize)) { append(text) } }
