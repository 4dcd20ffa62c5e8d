package app.home

/** One entry of the home row list: the continue-watching row or a taxonomy row. */
sealed class HomeListItem

/** Singleton marker for the continue-watching row. */
data object ContinueWatching : HomeListItem()
