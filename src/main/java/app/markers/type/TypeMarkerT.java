/*
 * Runtime-retained marker with no members for type parameters and type uses. It also carries the
 * MetaAnnotation, CombinedMeta and QualifierMeta markers.
 */
package app.markers.type;

import meta.CombinedMeta;
import meta.MetaAnnotation;
import meta.QualifierMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@CombinedMeta
@QualifierMeta
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface TypeMarkerT {}
