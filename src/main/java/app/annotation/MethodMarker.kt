/*
 * Marks functions; the mark is kept in class files but not visible through reflection.
 */
package app.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
public annotation class MethodMarker
