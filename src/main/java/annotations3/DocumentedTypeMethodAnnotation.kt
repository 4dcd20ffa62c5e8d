/*
 * Declares a documented annotation kept in class files, usable on classes, functions, parameters,
 * constructors and annotation classes.
 */
package annotations3

/** Documented, BINARY — class/method/param/constructor/annotation targets. */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
)
@MustBeDocumented
annotation class DocumentedTypeMethodAnnotation
