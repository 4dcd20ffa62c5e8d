package app.time

import v4.G_2
import v4.P_2

/**
 * It declares no members. WithComparableMarks only extends it.
 */
@G_2
@P_2
interface TimeSource {

    /**
     * A [TimeSource] whose time marks can be compared.
     */
    @G_2
    @P_2
    interface WithComparableMarks : TimeSource
}
