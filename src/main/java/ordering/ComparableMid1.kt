/*
 * Empty open subclass of ComparableBase, extended by the next level.
 */
package ordering

open class ComparableMid1 : ComparableBase()
