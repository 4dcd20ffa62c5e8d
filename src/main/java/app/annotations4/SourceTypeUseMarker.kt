/*
 * Marker for type uses that is kept only in source and dropped at compilation.
 */
package app.annotations4

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class SourceTypeUseMarker
