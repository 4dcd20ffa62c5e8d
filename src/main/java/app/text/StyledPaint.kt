/*
 * Declares an interface that adds no members beyond PaintSource.
 */
package app.text

import app.ui.PaintSource

interface StyledPaint : PaintSource
