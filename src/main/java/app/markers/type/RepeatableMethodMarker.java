/*
 * Runtime marker for methods and constructors that may be written several times on one element.
 * The repeats are grouped into the nested container annotation, which reflection returns.
 */
package app.markers.type;

import meta.InvocationMeta;
import meta.MethodMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MethodMeta
@InvocationMeta
@Documented
@Repeatable(RepeatableMethodMarker.RepeatableMethodMarkerContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface RepeatableMethodMarker {
    // Java requires the container's retention and targets to be compatible with the repeatable
    // marker's, so these mirror the outer declaration.
    @MethodMeta
    @InvocationMeta
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface RepeatableMethodMarkerContainer {
        // The value array holds every repeated marker found on one method or constructor.
        RepeatableMethodMarker[] value();
    }
}
