/*
 * Member-less marker kept at run time, usable on type parameters and type uses, and itself tagged
 * with MetaAnnotation.
 */
package app.markers.type;

import meta.MetaAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface TypeMarkerE {}
