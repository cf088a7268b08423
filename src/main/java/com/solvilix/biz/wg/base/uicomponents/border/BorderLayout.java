/*
 * Draws a bordered, rounded and filled frame without a separate drawable resource. Both
 * constructors seed defaults and then call readAttributes, which takes values from XML when
 * attributes are given and always installs the first background. Every setter then changes one
 * field and rebuilds the whole drawable through buildBackground. Corner radii work in two layers:
 * a common radius, plus per-corner values that replace it only when they are above zero.
 */
package com.solvilix.biz.wg.base.uicomponents.border;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ids.Styleables;

import app.shape.ShapeBuilder;

/**
 * FrameLayout whose background is a ShapeBuilder drawable, rebuilt from the current
 * fields on every setter call.
 */
public class BorderLayout extends FrameLayout {
    /**
     * Fill colours for the shape; a state list lets the fill follow view states such as pressed.
     */
    private ColorStateList backgroundColor;
    private ColorStateList borderColor;
    /**
     * The default of -1 comes from the constructors and is also the fallback when XML gives no
     * dash attributes.
     */
    private float borderDashGap;
    private float borderDashWidth;
    /**
     * Stroke width in whole pixels, as returned by getDimensionPixelSize.
     */
    private int borderWidth;
    /**
     * Per-corner radii; 0 or below leaves that corner on the common radius.
     */
    private float leftBottomRadius;
    private float leftTopRadius;
    private float radius;
    private float rightBottomRadius;
    private float rightTopRadius;

    /**
     * Code-only constructor: readAttributes(null) skips XML parsing and just builds a background
     * from the defaults set here.
     */
    public BorderLayout(@NonNull Context context) {
        super(context);
        // Defaults must be set before readAttributes, because buildBackground reads these fields
        // at once.
        this.borderColor = ColorStateList.valueOf(0);
        this.borderDashWidth = -1.0f;
        this.borderDashGap = -1.0f;
        this.backgroundColor = ColorStateList.valueOf(0);
        readAttributes(null);
    }

    /**
     * Builds a fresh drawable from the current fields, so callers never mutate a shared drawable.
     * For example, with radius 8 and leftTopRadius 16, setRadius(8) is applied, then only
     * setTopLeftRadius(16); the other corner setters are skipped.
     */
    private Drawable buildBackground() {
        ShapeBuilder shapeBuilder = new ShapeBuilder()
                .setStrokeWidth(this.borderWidth)
                .setStrokeColor(this.borderColor)
                .setDashWidth(this.borderDashWidth)
                .setDashGap(this.borderDashGap)
                .setRadius(this.radius)
                .setFillColor(this.backgroundColor);
        // Per-corner radii override the common radius only when set
        float leftTop = this.leftTopRadius;
        // Strictly positive test, so both 0 (the unset value) and negative values fall through to
        // the common radius.
        if (leftTop > 0.0f) {
            shapeBuilder.setTopLeftRadius(leftTop);
        }
        float rightTop = this.rightTopRadius;
        if (rightTop > 0.0f) {
            shapeBuilder.setTopRightRadius(rightTop);
        }
        float rightBottom = this.rightBottomRadius;
        if (rightBottom > 0.0f) {
            shapeBuilder.setBottomRightRadius(rightBottom);
        }
        float leftBottom = this.leftBottomRadius;
        if (leftBottom > 0.0f) {
            shapeBuilder.setBottomLeftRadius(leftBottom);
        }
        return shapeBuilder.build();
    }

    /**
     * Reads the styleable attributes when an AttributeSet is present; in either case it finishes
     * by installing the background.
     */
    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleables.BorderLayout);
            this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderWidth, 0);
            // TypedArray returns null here when the attribute is absent, and that null replaces
            // the default set in the constructor.
            this.borderColor = obtainStyledAttributes.getColorStateList(Styleables.BorderLayout_borderColor);
            // The int pixel size widens to float; -1 is kept when the attribute is missing.
            this.borderDashWidth = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderDashWidth, -1);
            this.borderDashGap = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderDashGap, -1);
            this.leftTopRadius = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderLeftTopRadius, 0);
            this.rightTopRadius = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderRightTopRadius, 0);
            this.rightBottomRadius = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderRightBottomRadius, 0);
            this.leftBottomRadius = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderLeftBottomRadius, 0);
            this.radius = obtainStyledAttributes.getDimensionPixelSize(Styleables.BorderLayout_borderRadius, 0);
            this.backgroundColor = obtainStyledAttributes.getColorStateList(Styleables.BorderLayout_backgroundColor);
            // The TypedArray must be recycled after its last read, so it stays after all the
            // getters.
            obtainStyledAttributes.recycle();
        }
        setBackground(buildBackground());
    }

    /**
     * Overrides View.setBackgroundColor so that a plain colour updates only the shape fill,
     * keeping the border and corners.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = ColorStateList.valueOf(color);
        setBackground(buildBackground());
    }

    /**
     * Inflation constructor; XML values override the defaults seeded just below.
     */
    public BorderLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.borderColor = ColorStateList.valueOf(0);
        this.borderDashWidth = -1.0f;
        this.borderDashGap = -1.0f;
        this.backgroundColor = ColorStateList.valueOf(0);
        readAttributes(attributeSet);
    }

    /**
     * Wraps the single colour in a one-entry state list, so the border looks the same in every
     * state.
     */
    public void setBorderColor(@ColorInt int color) {
        this.borderColor = ColorStateList.valueOf(color);
        setBackground(buildBackground());
    }

    /**
     * Each setter rebuilds the drawable immediately, so changing several properties builds one
     * drawable per call.
     */
    public void setBorderDashGap(float dashGap) {
        this.borderDashGap = dashGap;
        setBackground(buildBackground());
    }

    public void setBorderDashWidth(float dashWidth) {
        this.borderDashWidth = dashWidth;
        setBackground(buildBackground());
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        setBackground(buildBackground());
    }

    /**
     * Passing 0 or less returns this corner to the common radius on the next rebuild.
     */
    public void setLeftBottomRadius(float value) {
        this.leftBottomRadius = value;
        setBackground(buildBackground());
    }

    public void setLeftTopRadius(float value) {
        this.leftTopRadius = value;
        setBackground(buildBackground());
    }

    /**
     * Common radius, applied to every corner that has no positive per-corner value.
     */
    public void setRadius(float value) {
        this.radius = value;
        setBackground(buildBackground());
    }

    public void setRightBottomRadius(float value) {
        this.rightBottomRadius = value;
        setBackground(buildBackground());
    }

    public void setRightTopRadius(float value) {
        this.rightTopRadius = value;
        setBackground(buildBackground());
    }

    public void setBackgroundColor(ColorStateList colorStateList) {
        this.backgroundColor = colorStateList;
        setBackground(buildBackground());
    }

    public void setBorderColor(ColorStateList colorStateList) {
        this.borderColor = colorStateList;
        setBackground(buildBackground());
    }
}
