package meta

// The meta-annotations that the type qualifiers in annotations2, app/annotations2 and app/markers carry.
// They stand for Checker Framework meta-annotations (MetaAnnotation for SubtypeOf, whose class argument
// the qualifiers no longer give), so they are declared here as the qualifiers use them: bare, with no members.

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MetaAnnotation

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class CombinedMeta

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class InvocationMeta

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MapStateRecord

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MapView

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MetaMarker

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MethodMeta

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class PairedMeta

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class QualifierMeta

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class Snapshot

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class TypeMeta

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class TypeUseMeta
