package annotations3

/** RUNTIME — field/method/constructor member targets. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class RuntimeMemberAnnotation
