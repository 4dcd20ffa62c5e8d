package app.annotations

import X.c2_2

/**
 * Has no members; implementing it adds no behaviour by itself.
 */
@c2_2
interface Stable
