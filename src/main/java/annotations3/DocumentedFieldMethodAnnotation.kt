package annotations3

/** Documented, BINARY — field and method targets. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class DocumentedFieldMethodAnnotation
