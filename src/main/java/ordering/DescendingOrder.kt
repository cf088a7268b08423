/*
 * Reverse-order comparator that compares rhs to lhs; reversing it returns the ascending singleton.
 */
package ordering

internal object DescendingOrder : Comparator<Comparable<Any>> {
    override fun compare(lhs: Comparable<Any>, rhs: Comparable<Any>): Int {
        return rhs.compareTo(lhs)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingOrder
    }
}
