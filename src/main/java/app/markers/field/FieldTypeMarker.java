/*
 * Member-less marker for type uses and type parameters that exists only in source, so it is absent
 * from class files. It also carries the MetaAnnotation, CombinedMeta and QualifierMeta markers.
 */
package app.markers.field;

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
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface FieldTypeMarker {
}
