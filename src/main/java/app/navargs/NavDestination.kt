/*
 * Declares a parameterless annotation for classes, stored in binaries but invisible to reflection.
 */
package app.navargs

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class NavDestination
