/*
 * Natural-order comparator that defers to compareTo; reversing it returns the descending singleton
 * rather than a wrapper.
 */
package ordering

internal object AscendingOrder : Comparator<Comparable<Any>> {
    override fun compare(lhs: Comparable<Any>, rhs: Comparable<Any>): Int {
        return lhs.compareTo(rhs)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingOrder
    }
}
