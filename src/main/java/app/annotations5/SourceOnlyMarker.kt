/*
 * Marker declaring an empty target list, kept only in source.
 */
package app.annotations5

@Target()
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
