/*
 * Runtime-retained marker with no members for type uses and type parameters, itself tagged with
 * the TypeUseMeta marker.
 */
package app.markers.type;

import meta.TypeUseMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeUseMeta
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarkerQ {}
