/*
 * Pairs a shown label with a string value that may be null.
 */
package app.compose.state

data class ShortFilterOption(
    val label: String,
    val value: String?,
)
