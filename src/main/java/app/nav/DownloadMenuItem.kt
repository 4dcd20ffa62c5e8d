package app.nav

/** Menu item for the download library page. */
data class DownloadMenuItem(
    override val label: String = "Tải xuống",
    val menuId: Long = 0L,
) : NavItem() {
    /**
     * menuId keeps routes distinct, e.g. menuId 7 gives "download-7".
     */
    override val route: String = "download-$menuId"
    override val slug: String = "library/download"
}
