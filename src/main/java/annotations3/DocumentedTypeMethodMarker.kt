package annotations3

/** Documented, BINARY — class and method targets. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class DocumentedTypeMethodMarker
