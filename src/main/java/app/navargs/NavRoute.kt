/*
 * Declares a parameterless annotation for functions, stored in binaries but invisible to
 * reflection.
 */
package app.navargs

@v4.C_2
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class NavRoute
