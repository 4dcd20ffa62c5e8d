package app.detail

// Focus properties of the sort chip.
class SearchFocusProperties(
    val isLandscape: Boolean,
    val isAscending: Boolean
) : (s0.u_2) -> Unit {
    /**
     * This is rebuilt in EpisodeSortToggleItem whenever isLandscape or isAscending changes.
     */
    override fun invoke(props: s0.u_2) {
        // Only when neither flag is set is the s0.C_2.c requester assigned.
        if (!isLandscape && !isAscending) {
            props.a(s0.C_2.c)
        }
    }
}
