/*
 * Callback receiving the adapter position of a chosen picker row.
 */
package app.picker;

public interface SelectionListener {
  void onItemSelected(int position);
}
