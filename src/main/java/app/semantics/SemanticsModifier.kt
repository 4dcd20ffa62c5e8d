/*
 * Declares a modifier element that exposes a semantics configuration.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsConfiguration

interface SemanticsModifier : Modifier.Element {
    val semanticsConfiguration: SemanticsConfiguration
}
