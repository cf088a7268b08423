/*
 * Empty open layer between ComparableMid1 and Comparables; adds no members.
 */
package ordering

open class ComparableMid2 : ComparableMid1()
