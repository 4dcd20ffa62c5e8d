/*
 * Class-only marker annotation that is kept in class files but is invisible to reflection.
 */
package app.annotations7

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassMarker
