package app.annotations2

/** The second meta-annotation on TypeUseMarker2, 3, 6 and 16, bare as they use it. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class Special
