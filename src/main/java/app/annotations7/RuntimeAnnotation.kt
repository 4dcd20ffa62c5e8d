/*
 * Annotation class with no parameters, itself annotated with C_2.
 */
package app.annotations7

import v4.C_2

@C_2
annotation class RuntimeAnnotation
