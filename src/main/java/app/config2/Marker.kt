/*
 * An open marker class with no members, visible only inside its module.
 */
package app.config2

internal open class Marker
