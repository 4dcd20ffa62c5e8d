package app.compose.state

/** A tab of the site nav bar, as the list screen receives it: the nav bar's own tab type. */
typealias NavTabOption = app.tv.ui.NavTab
