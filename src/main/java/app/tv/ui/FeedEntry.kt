package app.tv.ui

/** One entry of a poster row: a video ([VideoEntry]) or a poster ad ([AdItem]). */
sealed class FeedEntry
