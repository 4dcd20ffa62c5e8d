/*
 * Declares a marker annotation for methods and constructors that can be read by reflection at
 * runtime. Repeating it on one element makes the compiler wrap the copies in TagContainer.
 */
package annotations2;

import meta.MapView;
import meta.MetaMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MapView
@MetaMarker
@Documented
@Repeatable(Tag.TagContainer.class)
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Tag {
    @MapView
    @MetaMarker
    @Documented
    @Retention(value = RetentionPolicy.RUNTIME)
    @Target(value = {ElementType.METHOD, ElementType.CONSTRUCTOR})
    public static @interface TagContainer {
        // Holds every Tag written on one element, in source order.
        Tag[] value();
    }
}
