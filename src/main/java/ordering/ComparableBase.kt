/*
 * Static helpers for ordering: a null-tolerant comparison and a natural-order comparator backed by
 * the shared ascending singleton.
 */
package ordering

open class ComparableBase {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T: Comparable<*>> compareNullable(lhs: T?, rhs: T?): Int {
            // The identity check makes two nulls equal; otherwise null sorts before any value.
            if (lhs === rhs) return 0
            if (lhs == null) return -1
            if (rhs == null) return 1
            return (lhs as Comparable<Any>).compareTo(rhs)
        }

        @JvmStatic
        fun <T: Comparable<T>> naturalOrder(): Comparator<T> {
            return AscendingOrder as Comparator<T>
        }
    }
}
