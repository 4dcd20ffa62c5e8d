package app.tv.ui

/**
 * Progress line of a watch-history card: the episode name, then "Đã xem xong" for a mostly
 * watched entry, otherwise the watched percent and the minutes left (rounded up), e.g.
 * "Tập 3 · Đã xem 42% · Còn 25 phút".
 */
fun watchProgressText(episodeName: String, watchedPercent: Int, remainingMs: Long, mostlyWatched: Boolean): String {
    val progress = if (mostlyWatched) {
        "Đã xem xong"
    } else {
        "Đã xem $watchedPercent% · Còn ${(remainingMs + 59_999) / 60_000} phút"
    }
    return if (episodeName.isBlank()) progress else "$episodeName · $progress"
}
