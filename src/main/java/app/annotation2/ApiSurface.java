/*
 * Documented annotation with no members, itself marked with Marker, for types, fields, methods and
 * constructors, kept in class files by default.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import app.meta.Marker;

@Marker
@Target({
        ElementType.TYPE,
        ElementType.FIELD,
        ElementType.METHOD,
        ElementType.CONSTRUCTOR,
})
@Documented
public @interface ApiSurface {
}
