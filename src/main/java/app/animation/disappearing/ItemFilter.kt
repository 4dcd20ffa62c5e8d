/*
 * Single predicate that tests one LongProvider element and answers true or false.
 */
package app.animation.disappearing

@v4.d_2
@q.a0_2
interface ItemFilter {
    fun matches(element: LongProvider): Boolean
}
