package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** The key that SemanticsScope.set takes: a semantics property key of any value type. */
typealias ObserverRegistry = SemanticsPropertyKey<*>
