package annotations3

/** BINARY — annotation-type target only. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class ClassAnnotationTypeMarker
