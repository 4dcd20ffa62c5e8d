/*
 * Declares a parameterless annotation class that itself carries one annotation.
 */
package app.navargs

@v4.g_2
annotation class NavArgument
