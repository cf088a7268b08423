/*
 * Fluent builder whose setters only record values. Each build call turns them into a fresh
 * GradientDrawable, so one builder can produce several independent drawables.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeBuilder {

  private int strokeWidth;
  private ColorStateList strokeColor;
  /**
   * The -1f default marks the dash as unset, and dashGap uses the same marker.
   */
  private float dashWidth = -1f;
  private float dashGap = -1f;
  private float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
  /**
   * Color int 0, which is fully transparent, until a fill is set.
   */
  private ColorStateList fillColor = ColorStateList.valueOf(0);

  public ShapeBuilder setFillColor(ColorStateList fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  public Drawable build() {
    GradientDrawable shape = new GradientDrawable();
    // A dashed stroke needs both dash values moved off -1f; setting only setDashWidth(4f) still
    // draws a solid stroke.
    if (dashWidth != -1f && dashGap != -1f) {
      shape.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
    } else {
      shape.setStroke(strokeWidth, strokeColor);
    }
    // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
    // bottom-left, so setRadius(8f) yields eight 8f entries.
    shape.setCornerRadii(
        new float[]{
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        });
    shape.setColor(fillColor);
    return shape;
  }

  public ShapeBuilder setStrokeColor(ColorStateList strokeColor) {
    this.strokeColor = strokeColor;
    return this;
  }

  public ShapeBuilder setDashGap(float dashGap) {
    this.dashGap = dashGap;
    return this;
  }

  public ShapeBuilder setDashWidth(float dashWidth) {
    this.dashWidth = dashWidth;
    return this;
  }

  public ShapeBuilder setBottomLeftRadius(float bottomLeftRadius) {
    this.bottomLeftRadius = bottomLeftRadius;
    return this;
  }

  public ShapeBuilder setTopLeftRadius(float topLeftRadius) {
    this.topLeftRadius = topLeftRadius;
    return this;
  }

  public ShapeBuilder setBottomRightRadius(float bottomRightRadius) {
    this.bottomRightRadius = bottomRightRadius;
    return this;
  }

  public ShapeBuilder setTopRightRadius(float topRightRadius) {
    this.topRightRadius = topRightRadius;
    return this;
  }

  /**
   * Overwrites all four corners; a per-corner setter called afterwards can still change one of
   * them.
   */
  public ShapeBuilder setRadius(float value) {
    this.topLeftRadius = value;
    this.topRightRadius = value;
    this.bottomRightRadius = value;
    this.bottomLeftRadius = value;
    return this;
  }

  public ShapeBuilder setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    return this;
  }
}
