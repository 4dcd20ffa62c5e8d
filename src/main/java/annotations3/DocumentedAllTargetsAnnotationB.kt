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
 * Listed in generated docs and stored in class files, but not reflectively readable.
 */
@MustBeDocumented
annotation class DocumentedAllTargetsAnnotationB
