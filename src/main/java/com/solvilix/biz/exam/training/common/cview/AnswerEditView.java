/*
 * Draws a TextView answer cell that can overlay two indicators: an error drawable stretched over
 * the whole view and a green vertical cursor line near the left edge. Each setter stores its flag
 * and calls invalidate so onDraw repaints with the new state. The cursor appears only while the
 * cursor flag and the view's selected state are both true, so callers have to set selection as
 * well as the flag.
 */
package com.solvilix.biz.exam.training.common.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableResources;

/**
 * 用于用户答题、解析的单元格 View
 */
public class AnswerEditView extends TextView {

    private boolean showError = false;
    private boolean showCursor = false;
    private Paint paint;

    public AnswerEditView(Context context) {
        this(context, null);
    }

    public AnswerEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        int color = ContextCompat.getColor(context, ColorResources.biz_exam_training_color_2ba_green);
        paint = new Paint();
        paint.setColor(color);
        // Stroke width is given in pixels, so the cursor's thickness does not scale with screen
        // density.
        paint.setStrokeWidth(3);
    }

    public boolean isShowCursor() {
        return showCursor;
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
        invalidate();
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showError) {
            // The drawable is fetched on every draw while the error flag is set, and its bounds
            // are reset to the current size so it keeps covering the view after a resize.
            Drawable drawable = ContextCompat.getDrawable(getContext(),
                    DrawableResources.biz_exam_training_icon_answer_cell_error);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        if (showCursor && isSelected()) {
            // getDimension returns pixels as a float and the cast truncates. The line runs at x =
            // margin5, from margin7 below the top to margin7 above the bottom; e.g. if these
            // resolve to 10 and 14 px on a 100 px tall view, it runs from (10,14) to (10,86).
            int start = (int) getContext().getResources().getDimension(DimenResources.margin5);
            int margin = (int) getContext().getResources().getDimension(DimenResources.margin7);
            // 左侧画一条竖线作为光标
            int startX = start;
            int startY = margin;
            int stopX = startX;
            int stopY = getHeight() - margin;
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }
}
