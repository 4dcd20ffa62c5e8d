package annotations3

/** CLASS retention, FIELD/FUNCTION targets. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class ClassRetainedMemberAnnotation
