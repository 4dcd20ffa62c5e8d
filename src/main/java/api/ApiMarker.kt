package api

/** The annotation on app.sizing.Resettable, bare as it uses it. */
@Target(AnnotationTarget.CLASS)
annotation class ApiMarker
