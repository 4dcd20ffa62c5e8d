package annotations3

/** Documented, BINARY — no explicit @Target. */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class DocumentedClassAnnotation
