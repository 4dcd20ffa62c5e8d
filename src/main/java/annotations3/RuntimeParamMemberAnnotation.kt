/*
 * Declares a documented annotation kept in class files, for fields, functions, parameters,
 * constructors and annotation classes, with two nested annotations.
 */
package annotations3

/** Documented, BINARY. [RuntimeParamMemberAnnotation] has nested types A/B with field/method/param targets. */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
)
@MustBeDocumented
annotation class RuntimeParamMemberAnnotation {
    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class RuntimeMemberParamAnnotationA

    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class RuntimeMemberParamAnnotationB
}
