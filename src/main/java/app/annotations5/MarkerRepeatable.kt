/*
 * Repeatable class marker that exists only in source and is dropped by compilation.
 */
package app.annotations5

@Repeatable
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class MarkerRepeatable
