/*
 * Memberless marker interface carrying only the f_2 and G_2 annotations.
 */
package app.time

import app.time.f_2
import v4.G_2

@f_2
@G_2
interface TimeApiMarker
