package annotations3

/** SOURCE — annotation-type target only. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class SourceAnnotationTypeTarget
