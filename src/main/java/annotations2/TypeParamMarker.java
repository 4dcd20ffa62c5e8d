/*
 * Declares a member-less runtime annotation for type uses and type parameters, itself marked with
 * MetaAnnotation and Snapshot.
 */
package annotations2;

import meta.MetaAnnotation;
import meta.Snapshot;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Snapshot
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeParamMarker {
}
