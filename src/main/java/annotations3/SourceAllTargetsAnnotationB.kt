/*
 * Declares a source-only annotation, not kept in class files, for classes, fields, functions,
 * parameters and annotation classes.
 */
package annotations3

/** SOURCE — same declaration-site mix as [SourceAllTargetsAnnotation]. */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.ANNOTATION_CLASS,
)
annotation class SourceAllTargetsAnnotationB
