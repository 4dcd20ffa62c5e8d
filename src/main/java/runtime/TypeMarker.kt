package runtime

/** The annotation on the member-less marker interfaces in annotations/ (ComponentMarker, ExportedMarker, ...). */
@Target(AnnotationTarget.CLASS)
annotation class TypeMarker
