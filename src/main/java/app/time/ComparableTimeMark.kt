package app.time

import v4.G_2
import v4.P_2

/**
 * A time mark that can be compared with other time marks.
 */
@G_2
@P_2
interface ComparableTimeMark : TimeMark, Comparable<ComparableTimeMark>
