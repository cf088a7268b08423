/*
 * Gathers optional settings through chained setters and turns them into a rectangular
 * GradientDrawable in build(). The fill is applied only when a colour was given, and the stroke
 * only with both a positive width and a colour. Corners use one uniform radius until any
 * per-corner setter is called. After that, build() uses an eight-value array in which each unset
 * corner falls back to the uniform radius.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a rectangle drawable with a border (solid or dashed), a fill and rounded corners: one
 * radius for all corners, or per-corner radii that override it.
 */
public class BorderDrawableBuilder {

    private int borderWidth;
    private ColorStateList borderColor;
    private float dashWidth;
    private float dashGap;
    private float radius;
    private ColorStateList backgroundColor;
    /**
     * Boxed so that null can mean "not set", distinct from an explicit radius of 0.
     */
    private Float leftTop;
    private Float rightTop;
    private Float rightBottom;
    private Float leftBottom;

    public BorderDrawableBuilder setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public BorderDrawableBuilder setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public BorderDrawableBuilder setDashWidth(float dashWidth) {
        this.dashWidth = dashWidth;
        return this;
    }

    public BorderDrawableBuilder setDashGap(float dashGap) {
        this.dashGap = dashGap;
        return this;
    }

    public BorderDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public BorderDrawableBuilder setBackgroundColor(ColorStateList backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public BorderDrawableBuilder setLeftTopRadius(float radius) {
        leftTop = radius;
        return this;
    }

    public BorderDrawableBuilder setRightTopRadius(float radius) {
        rightTop = radius;
        return this;
    }

    public BorderDrawableBuilder setRightBottomRadius(float radius) {
        rightBottom = radius;
        return this;
    }

    public BorderDrawableBuilder setLeftBottomRadius(float radius) {
        leftBottom = radius;
        return this;
    }

    /**
     * Each call creates a new drawable, so one builder can produce several independent drawables.
     */
    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (backgroundColor != null) {
            drawable.setColor(backgroundColor);
        }
        // A border needs both a positive width and a colour; a width alone draws nothing.
        if (borderWidth > 0 && borderColor != null) {
            // A negative dash width or gap means a solid line.
            drawable.setStroke(borderWidth, borderColor, Math.max(dashWidth, 0f), Math.max(dashGap, 0f));
        }
        // As long as no corner setter was called, a single setCornerRadius is enough.
        if (leftTop == null && rightTop == null && rightBottom == null && leftBottom == null) {
            drawable.setCornerRadius(radius);
        } else {
            // Each corner takes two values, x and y, in the order top-left, top-right,
            // bottom-right, bottom-left. Radius 8 with only setLeftTopRadius(16) gives
            // {16,16,8,8,8,8,8,8}.
            float lt = leftTop != null ? leftTop : radius;
            float rt = rightTop != null ? rightTop : radius;
            float rb = rightBottom != null ? rightBottom : radius;
            float lb = leftBottom != null ? leftBottom : radius;
            drawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        }
        return drawable;
    }
}
