/*
 * Declares a source-only function annotation that nests two source-only annotations.
 */
package annotations3

/** SOURCE — method target, nested type annotations A/B. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class SourceMethodAnnotation {
    /**
     * Applies to classes and annotation classes, so it can also mark other annotation
     * declarations.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
    annotation class SourceTypeAnnotationA

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
    annotation class SourceTypeAnnotationB
}
