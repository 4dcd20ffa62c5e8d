/*
 * Marks classes; it can be applied repeatedly and is kept only in source.
 */
package app.annotations4

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class RepeatableMarker
