package app.marker

/** The annotation on the marker interface app.tagging.Tagged, bare as it uses it. */
@Target(AnnotationTarget.CLASS)
annotation class Marker
