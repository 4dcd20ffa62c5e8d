/*
 * Declares a member-less interface whose only content is its two annotations.
 */
package app.marker2

import androidx.compose.material3.m_2
import app.compose.ComposeMarker

@ComposeMarker
@m_2
interface ScreenMarker
