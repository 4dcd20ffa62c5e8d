package app.meta

/** The meta-annotation on app.annotation2.ApiSurface, bare as it uses it. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class Marker
