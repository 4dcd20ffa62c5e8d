/*
 * Declares a function annotation that is kept in compiled binaries.
 */
package app.annotations6

import kotlin.annotation.MustBeDocumented

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
internal annotation class MethodAnnotation
