/*
 * Documented annotation for types and packages, recorded in class files but not kept at run time,
 * and itself carrying Tag and ApiSurface.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@app.tags.Tag
@ApiSurface
@Target({
        ElementType.TYPE,
        ElementType.PACKAGE,
})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface PublicApi {
}
