/*
 * Draws one rounded rectangle along the bottom edge. Each setter stores its value and invalidates,
 * so onDraw picks it up.
 */
package com.solvilix.ui.cview.tab.navigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import tabindicator.PagerIndicator;

/**
 * A rounded line under the selected tab title. Mode 2 draws it at the given line width, centred;
 * other modes fill the view's width.
 */
public class LinePagerIndicator extends View implements PagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mode;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColors(int... colors) {
        // Only the first colour is used. An empty call keeps the current colour but still
        // invalidates.
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = mode == 2 ? lineWidth : getWidth();
        float left = (getWidth() - width) / 2f;
        // The line sits lineHeight pixels above the bottom and is centred. A view 300 wide with
        // lineWidth 60 in mode 2 gives left 120 and right 180, while other modes give left 0 and
        // right 300. Until setLineHeight runs, the height is 0, so nothing shows.
        rect.set(left, getHeight() - lineHeight, left + width, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
