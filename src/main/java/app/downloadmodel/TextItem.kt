/*
 * A list item that carries only a text string, empty by default.
 */
package app.downloadmodel

class TextItem : ItemBase() {
  var text: String = ""
}
