/*
 * Class-only marker annotation with runtime retention, so reflection can read it.
 */
package app.annotations7

import h5.Annotated

@Annotated
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeMarker
