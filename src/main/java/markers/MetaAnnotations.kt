package markers

// The meta-annotations that the type qualifiers in app/annotations3 carry, declared as those
// qualifiers use them: bare, with no members.

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MetaAnnotation

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MetaMarker

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class PlaybackStateTask

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class Snapshot
