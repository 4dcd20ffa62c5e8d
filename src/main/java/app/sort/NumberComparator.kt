package app.sort

import app.model.Episode

/**
 * Natural order of episodes: by the first number in the name (else in the slug), so "Tập 2" comes
 * before "Tập 10"; episodes without a number come last, then ties go by name.
 */
class NumberComparator : Comparator<Episode> {
    override fun compare(a: Episode, b: Episode): Int = order.compare(a, b)
}

private val digits = Regex("\\d+")

private val order = compareBy<Episode, Long?>(nullsLast()) {
    (digits.find(it.displayName) ?: digits.find(it.episodeSlug))?.value?.toLongOrNull()
}.thenBy { it.displayName }
