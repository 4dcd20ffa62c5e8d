/*
 * Deprecated, documented annotation with no members that can be placed only on type declarations.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Deprecated
@Target({
        ElementType.TYPE,
})
@Documented
public @interface LegacyMarker {
}
