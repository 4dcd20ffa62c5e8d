/*
 * Class-only marker, stored in class files but invisible to reflection.
 */
package app.annotations5

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassMarker
