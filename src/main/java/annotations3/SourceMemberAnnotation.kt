/*
 * Declares a source-only annotation with the same five targets as SourceAllTargetsAnnotation,
 * absent from class files.
 */
package annotations3

/** SOURCE — class/field/method/param/annotation-class targets. */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.ANNOTATION_CLASS,
)
annotation class SourceMemberAnnotation
