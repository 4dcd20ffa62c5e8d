package app.tags

/** The meta-annotation on app.annotation2.PublicApi, bare as it uses it. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class Tag
