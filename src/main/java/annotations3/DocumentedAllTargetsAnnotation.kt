package annotations3

/** Documented, BINARY — broad target mix (class, method, param, ctor, annotation types). */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
)
/**
 * Documented and kept in class files, but not visible through reflection.
 */
@MustBeDocumented
annotation class DocumentedAllTargetsAnnotation
