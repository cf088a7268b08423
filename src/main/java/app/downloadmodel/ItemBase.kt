/*
 * Common supertype for list items such as download and text rows.
 */
package app.downloadmodel

open class ItemBase {
}
