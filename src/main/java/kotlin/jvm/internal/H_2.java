/*
 * Meta-annotation kept at runtime, marked v4.G_2, that may only be placed on annotation
 * declarations.
 */
package kotlin.jvm.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@v4.G_2
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface H_2 {
}
