package annotations3

/** BINARY — constructor target. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class ClassConstructorAnnotation
