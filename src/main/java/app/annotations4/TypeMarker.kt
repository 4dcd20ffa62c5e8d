/*
 * Class marker that is kept in compiled output but not visible to reflection.
 */
package app.annotations4

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class TypeMarker
