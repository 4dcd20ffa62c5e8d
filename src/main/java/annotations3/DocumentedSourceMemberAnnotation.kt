package annotations3

/** Documented, SOURCE — field/method/param targets. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class DocumentedSourceMemberAnnotation
