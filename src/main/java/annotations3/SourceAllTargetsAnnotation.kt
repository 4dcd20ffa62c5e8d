package annotations3

/** SOURCE — declaration-site mix (class, field, method, param, annotation type). */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.ANNOTATION_CLASS,
)
/**
 * Exists only in source and is stripped from compiled output.
 */
annotation class SourceAllTargetsAnnotation
