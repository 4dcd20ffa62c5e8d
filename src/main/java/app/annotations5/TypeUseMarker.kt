/*
 * Type-use marker stored in class files but invisible to reflection.
 */
package app.annotations5

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeUseMarker
