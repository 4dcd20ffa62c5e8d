/*
 * Documented marker annotation kept in compiled classes but hidden from reflection.
 */
package annotations5

@w4.b_2
@w4.d_2
@v4.C_2
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
public annotation class ApiStabilityMarker
