/*
 * Documented marker annotation with no members, kept at runtime and allowed only where a type is
 * used.
 */
package app.annotations8;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ElementType.TYPE_USE})
public @interface NullableTypeAnnotation {
}
