/*
 * Defines a runtime-retained, documented marker without elements, tagged with MetaAnnotation, that
 * may annotate any type use or type parameter.
 */
package app.annotations3;

import markers.MetaAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarkerI {
}
