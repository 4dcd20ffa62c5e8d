package annotations3

/** BINARY — method target. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class ClassMethodAnnotation
