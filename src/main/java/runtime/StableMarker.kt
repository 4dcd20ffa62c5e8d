package runtime

/**
 * The annotation on app.sizing.Resettable, bare as it uses it (not Compose's StableMarker, which
 * only annotation classes may carry).
 */
@Target(AnnotationTarget.CLASS)
annotation class StableMarker
