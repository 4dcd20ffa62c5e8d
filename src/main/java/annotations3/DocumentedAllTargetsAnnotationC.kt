package annotations3

/** Documented, BINARY — same broad target mix as [DocumentedGeneralAnnotation]. */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
)
/**
 * Documented; the compiler keeps it in bytecode, but reflection cannot read it.
 */
@MustBeDocumented
annotation class DocumentedAllTargetsAnnotationC
