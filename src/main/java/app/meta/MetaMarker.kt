/*
 * Meta-annotation for annotation classes, stored in class files and itself annotated with d_2.
 */
package app.meta

import v4.d_2

@d_2
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class MetaMarker
