/*
 * Declares an element-free marker that is kept at runtime, documented, and allowed on type uses
 * and type parameters, carrying four meta-annotations: MetaAnnotation, PlaybackStateTask, Snapshot
 * and MetaMarker.
 */
package app.annotations3;

import markers.MetaAnnotation;
import markers.PlaybackStateTask;
import markers.Snapshot;
import markers.MetaMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@PlaybackStateTask
@Snapshot
@MetaMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarkerL {
}
