/*
 * Holds the title and message shown by showAppAnnouncement.
 */
package app.forceupdate

data class AppAnnouncement(
    val title: String,
    val message: String,
)
