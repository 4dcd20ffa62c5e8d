package annotations3

/** Documented, BINARY — method target only. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class DocumentedMethodOnlyAnnotation
