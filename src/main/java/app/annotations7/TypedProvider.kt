/*
 * Provider restricted to non-null T, annotated with Annotated, adding no members.
 */
package app.annotations7

import h5.Annotated
import h5.Provider

@Annotated
interface TypedProvider<T : Any> : Provider<T>
