/*
 * Declares a documented, element-free annotation kept at runtime for type uses and type
 * parameters, carrying three meta-annotations: MetaAnnotation, PlaybackStateTask and MetaMarker.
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
public @interface TypeUseMarkerJ {
}
