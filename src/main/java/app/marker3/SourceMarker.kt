/*
 * Annotation kept only at source level, itself annotated with d_2.
 */
package app.marker3

import w4.d_2

@d_2
@Retention(AnnotationRetention.SOURCE)
annotation class SourceMarker
