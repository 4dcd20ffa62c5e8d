/*
 * Defines an element-free, runtime-retained marker for type uses and type parameters that also
 * carries the MetaAnnotation, PlaybackStateTask and MetaMarker meta-annotations on its
 * declaration.
 */
package app.annotations3;

import markers.MetaAnnotation;
import markers.PlaybackStateTask;
import markers.MetaMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@PlaybackStateTask
@MetaMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarkerC {
}
