/*
 * A Checker Framework type qualifier, placed below TypeUseStereotype through @SubtypeOf and marked
 * @QualifierForLiterals so that literals can receive it. It is kept at runtime and allowed on type
 * uses and type parameters.
 */
package typeannotations;

import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierForLiterals
@SubtypeOf(TypeUseStereotype.class)
@DefaultFor
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseFlag {}
