/*
 * Declares a runtime-retained, documented marker whose empty target list lets it serve only as an
 * element type inside other annotations.
 */
package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.MetaAnnotation;

@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface UntargetedMarker {
}
