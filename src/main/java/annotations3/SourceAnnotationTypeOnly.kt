package annotations3

/** SOURCE — annotation-type target. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class SourceAnnotationTypeOnly
