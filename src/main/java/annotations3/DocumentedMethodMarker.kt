package annotations3

/** Documented, BINARY — method target. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class DocumentedMethodMarker
