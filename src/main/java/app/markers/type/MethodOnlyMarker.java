/*
 * Runtime-retained marker with no members, allowed only on methods and constructors, so reflection
 * on those members can detect it.
 */
package app.markers.type;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodOnlyMarker {}
