package app.detail

/**
 * These are focus properties for one list item. Index 0 with all three flags false is the only
 * case that assigns s0.C_2.c.
 */
class ItemFocusProperties(
    val index: Int,
    val isLandscape: Boolean,
    val isDescending: Boolean,
    val isTvNavigation: Boolean
) : (s0.u_2) -> Unit {
    override fun invoke(props: s0.u_2) {
        // Only the first item with no flag set gets the s0.C_2.c requester.
        if (!isLandscape && !isDescending && !isTvNavigation && index == 0) {
            props.a(s0.C_2.c)
        }
    }
}
