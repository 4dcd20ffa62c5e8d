/*
 * Abstract subclass of j3.f_2 that adds no members of its own.
 */
package Z4;

public abstract class o_2 extends j3.f_2 {}
