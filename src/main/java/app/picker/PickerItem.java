/*
 * Holds one picker entry's number, which QuoteAdapter shows as the row label.
 */
package app.picker;

public class PickerItem {
  public int index;

  public PickerItem(int i) {
    this.index = i;
  }
}
