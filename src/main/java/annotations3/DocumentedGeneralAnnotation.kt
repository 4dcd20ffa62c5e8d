package annotations3

/** Documented, BINARY — same broad target mix as [DocumentedAllTargetsAnnotation]. */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
)
/**
 * Listed in generated docs. Stored in bytecode without runtime visibility.
 */
@MustBeDocumented
annotation class DocumentedGeneralAnnotation
