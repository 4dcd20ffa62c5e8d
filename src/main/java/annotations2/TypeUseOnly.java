/*
 * Has no Retention, so it defaults to CLASS and is absent from runtime reflection.
 */
package annotations2;

import meta.MapStateRecord;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@MapStateRecord
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseOnly {
}
