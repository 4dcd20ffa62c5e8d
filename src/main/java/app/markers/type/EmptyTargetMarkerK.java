/*
 * Source-only marker without members whose empty target list leaves no element it may be written
 * on.
 */
package app.markers.type;

import meta.MetaAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface EmptyTargetMarkerK {}
