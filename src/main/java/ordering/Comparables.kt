/*
 * Final leaf of the ComparableBase chain; declares no members itself.
 */
package ordering

class Comparables : ComparableMid2()
