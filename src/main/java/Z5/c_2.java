package Z5;

import h6.E_2;
import h6.h_2;
import h6.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty target list allows it on no element. It can only be used as a value inside other
 * annotations.
 */
@E_2
@h_2
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface c_2 {}
