/*
 * Source-retained marker whose Target list is empty, so it names no allowed targets.
 */
package app.annotations4

@Retention(AnnotationRetention.SOURCE)
@Target()
annotation class SourceOnlyMarker
