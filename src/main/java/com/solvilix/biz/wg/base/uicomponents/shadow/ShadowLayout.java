/*
 * A frame layout that paints a filled rounded rectangle with a blurred shadow behind its children.
 * Shadow colour, blur radius, corner radius, offsets and inset come from XML attributes and are
 * read once at construction. The one-argument constructor keeps the defaults: black and zero
 * sizes. Each draw pass builds a paint and shrinks the rectangle by the inset, clamped to half the
 * view. It then lets the children draw over that rectangle.
 */
package com.solvilix.biz.wg.base.uicomponents.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import wgbase.R;

public class ShadowLayout extends FrameLayout {
    private float offsetX;
    private float offsetY;
    private float inset;
    private float shadowRadius;
    private float viewRadius;
    /**
     * Stays black when no attributes are given or the colour attribute is absent; it colours both
     * the filled rectangle and its shadow.
     */
    private int shadowColor = Color.BLACK;

    public ShadowLayout(@NonNull Context context) {
        super(context);
        parseAttributes(null);
    }

    /**
     * A null attribute set leaves every field at its default, zero sizes and black. Dimensions are
     * read as whole pixels and then stored as floats.
     */
    private void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styles = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
            shadowColor = styles.getColor(R.styleable.ShadowLayout_shadowColor, Color.BLACK);
            shadowRadius = styles.getDimensionPixelSize(R.styleable.ShadowLayout_shadowRadius, 0);
            viewRadius = styles.getDimensionPixelSize(R.styleable.ShadowLayout_viewRadius, 0);
            offsetX = styles.getDimensionPixelSize(R.styleable.ShadowLayout_offsetX, 0);
            offsetY = styles.getDimensionPixelSize(R.styleable.ShadowLayout_offsetY, 0);
            inset = styles.getDimensionPixelSize(R.styleable.ShadowLayout_inset, 0);
            // Recycling after the last read hands the typed array back to the framework, so it
            // must not be used afterwards.
            styles.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The paint is rebuilt on every draw from the current fields, so attribute values take
        // effect without any cached state.
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        float drawInset = inset;
        // Clamp inset to at most half the width or height so the shadow rectangle never has
        // negative size.
        if (drawInset > getWidth() - drawInset) {
            // Example: width 100 and inset 60 give 60 > 40, so the inset becomes 50 and the
            // rectangle's width is zero.
            drawInset = getWidth() / 2.0F;
        }
        if (drawInset > getHeight() - drawInset) {
            drawInset = getHeight() / 2.0F;
        }
        // The blur grows with the inset, so a shrunken rectangle still casts a shadow that reaches
        // toward the view's edges.
        shadowPaint.setShadowLayer(shadowRadius + drawInset, offsetX, offsetY, shadowColor);
        RectF rectF = new RectF(drawInset, drawInset, getWidth() - drawInset, getHeight() - drawInset);

        canvas.drawRoundRect(rectF, viewRadius, viewRadius, shadowPaint);
        // Children draw after the shadow rectangle, so they appear on top of it.
        super.dispatchDraw(canvas);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }
}
