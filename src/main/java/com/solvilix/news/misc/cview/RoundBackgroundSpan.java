package com.solvilix.news.misc.cview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a pill: a rounded background of bgColor, height pixels tall and centred on the
 * line, with the text in textColor and half the height as padding on either side.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final float height;

    public RoundBackgroundSpan(int bgColor, int textColor, float height) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + height + 0.5f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + height;
        float centre = (top + bottom) / 2f;
        RectF rect = new RectF(x, centre - height / 2, x + width, centre + height / 2);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + height / 2, y, paint);
        paint.setColor(oldColor);
    }
}
