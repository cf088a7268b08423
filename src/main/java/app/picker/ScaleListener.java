/*
 * Callback that applies a scale factor and an alpha to a row together, as QuoteViewHolder does.
 */
package app.picker;

public interface ScaleListener {
  void applyScale(float scale, float alpha);
}
