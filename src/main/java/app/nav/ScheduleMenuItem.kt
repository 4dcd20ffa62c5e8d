/*
 * Menu entry for the schedule page, with a route made unique by its menu id.
 */
package app.nav

/** Schedule menu item. */
data class ScheduleMenuItem(
    override val label: String,
    val menuId: Long = 0L,
) : NavItem() {
    override val route: String = "schedule-$menuId"
    override val slug: String = "schedule"
}
