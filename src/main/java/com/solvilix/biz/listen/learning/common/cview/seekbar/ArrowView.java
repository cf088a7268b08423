/*
 * Draws a filled triangle whose base runs along the top edge of the view and whose point sits at
 * the bottom centre, so its size follows the view's bounds.
 */
package com.solvilix.biz.listen.learning.common.cview.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small downward triangle under the seek bar's value bubble, filled with one colour.
 */
public class ArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dark grey until setColor is called.
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * invalidate makes the new colour show on the next draw.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The one path is reset and rebuilt on each draw, so it follows size changes without
        // allocating a new path.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w / 2f, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
