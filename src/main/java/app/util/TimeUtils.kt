package app.util

/** Time labels of the player: 65_000 ms gives "01:05", 3_725_000 ms gives "1:02:05". */
object TimeUtils {
    fun formatDuration(millis: Long): String {
        if (millis <= 0) return ""
        val totalSeconds = millis / 1000
        val h = totalSeconds / 3600
        val m = (totalSeconds % 3600) / 60
        val s = totalSeconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format(
            "%02d:%02d",
            m,
            s
        )
    }
}
