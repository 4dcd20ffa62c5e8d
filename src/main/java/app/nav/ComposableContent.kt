package app.nav

import androidx.compose.runtime.Composable

/** Composable content taking two values; RouteContent gets the route's scope and its back-stack entry. */
interface ComposableContent {
    @Composable
    fun invoke(p1: Any?, p2: Any?)
}
