/*
 * Type-use marker that exists only in source and is dropped by compilation.
 */
package app.annotations5

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class SourceTypeUseMarker
