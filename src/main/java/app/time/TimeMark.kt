package app.time

import v4.G_2
import v4.P_2

/**
 * A mark representing a particular time.
 */
@G_2
@P_2
interface TimeMark
