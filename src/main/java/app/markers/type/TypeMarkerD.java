/*
 * Runtime-retained marker with no members for type uses and type parameters. It also carries the
 * MetaAnnotation, PairedMeta and QualifierMeta markers.
 */
package app.markers.type;

import meta.MetaAnnotation;
import meta.PairedMeta;
import meta.QualifierMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@PairedMeta
@QualifierMeta
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeMarkerD {}
